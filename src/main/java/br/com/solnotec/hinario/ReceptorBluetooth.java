package br.com.solnotec.hinario;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import kotlin.ResultKt;

/**
 * Bluetooth Auto Direção: quando um dispositivo Bluetooth conecta, abre o modo direção
 * automaticamente, se ativado nos ajustes (acordar a tela travada é feito na própria
 * ModoDirecaoActivity via setShowWhenLocked/setTurnScreenOn).
 *
 * Bluetooth AUTO-DIRECT: when a Bluetooth device connects, opens Direction Mode if enabled
 * in the settings (waking a locked screen is done by ModoDirecaoActivity via
 * setShowWhenLocked/setTurnScreenOn).
 */
public final class ReceptorBluetooth extends BroadcastReceiver {
    @Override
    public final void onReceive(Context ctx, Intent intent) {
        // Reacts to a link from any Bluetooth device. The setting counts as on when it has never
        // been saved.
        if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())
                && ctx.getSharedPreferences("ajustes", Context.MODE_PRIVATE)
                .getBoolean("direcao_automatica", true)) {
            Intent abrir = new Intent(ctx, ModoDirecaoActivity.class);
            // A receiver context has no task of its own, so NEW_TASK is required to start the
            // activity.
            abrir.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            abrir.putExtra("veio_do_bluetooth", true);
            // A failed launch is recorded instead of crashing the receiver.
            try {
                ctx.startActivity(abrir);
            } catch (Throwable t) {
                ResultKt.createFailure(t);
            }
        }
    }
}
