/*
 * Drives the support screen through Host. One test opens it from the drawer, decodes the QR with
 * ZXing, checks its size with the same formula updateLayout uses, copies the PIX code and closes;
 * the other resets MainActivity.initialized to get the first-start support card, follows it, and
 * checks the card is hidden on return. tearDown stops the host even when a test fails midway.
 */
package br.com.solnotec.hinario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Donation screen and support prompt. */
@RunWith(RobolectricTestRunner.class)
public class ApoieTest {
    private Host host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    @Test
    public void drawerItemOpensQrOfThePayloadCopyAndClose() throws Exception {
        host = Host.mainScreen();
        host.openDrawer();
        host.tap("menu_apoie");
        assertTrue(host.current() instanceof ApoieActivity);
        ImageView qr = (ImageView) host.view("apoie_qr", 0);
        // The QR is set asynchronously, so the test polls until the drawable is a BitmapDrawable
        // before reading pixels.
        assertTrue(host.until(() -> qr.getDrawable() instanceof BitmapDrawable));
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Decoding the image proves the bitmap is a readable QR and yields the text that the
        // clipboard is compared with, so the test never spells out the payload.
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The QR follows the screen: square, as wide as the scroll area allows, at most 3/5 of its height.
        View scroll = host.view("apoie_rolagem", 0);
        int side = Math.min(scroll.getWidth() - scroll.getPaddingLeft() - scroll.getPaddingRight(), scroll.getHeight() * 3 / 5);
        assertEquals(side, qr.getWidth());
        assertEquals(side, qr.getHeight());

        host.tap("apoie_pix");
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The button copies the very code that the QR carries.
        assertEquals(decoded, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        host.tap("apoie_fechar");
        assertTrue(host.current() instanceof MainActivity);
    }

    @Test
    public void supportPromptOnFirstStartOpensTheDonationScreen() throws Exception {
        // A static flag outlives a single test, so it is reset to make this run behave as a first
        // start and show the card.
        MainActivity.initialized = false;
        host = Host.mainScreen();
        assertEquals(View.VISIBLE, host.view("card_doacao", 0).getVisibility());
        host.tap("doacao_apoiar");
        assertTrue(host.current() instanceof ApoieActivity);
        host.back();
        assertTrue(host.current() instanceof MainActivity);
        // 500 ms pass before visibility is read, so a change made once MainActivity is back in
        // front has taken effect.
        host.waitMillis(500);
        assertEquals(View.GONE, host.current().findViewById(R.id.card_doacao).getVisibility());
    }
}
