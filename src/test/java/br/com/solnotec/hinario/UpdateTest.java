/*
 * Tests the in-app update flow against the test server's versao.json. The app compares the
 * published version with its own and offers a dialog. It then downloads the APK, checks it against
 * the published SHA-256 and commits a PackageInstaller session, whose result reaches
 * ReceptorInstalacao. Update state lives in static fields of HymnUtils, so setUp resets them and
 * keeps the published text, and tearDown writes that text back. publishNewer edits the text to
 * announce version 1.7. Dialog buttons are tapped by framework id: button1 is positive and button2
 * is negative.
 */
package br.com.solnotec.hinario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.catalog.HymnUtils;
import app.catalog.UpdateStatus;

import host.Host;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Update check, APK download and install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;
    private Path versao;
    private String published;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        versao = Host.dataDir.resolve("versao.json");
        published = new String(Files.readAllBytes(versao), "UTF-8");
        // These statics persist between tests in the JVM; clearing them makes each test start as
        // if no check had been made.
        HymnUtils.updateChecked = false;
        HymnUtils.updateStatus = UpdateStatus.NAO_CONSULTADO;
        HymnUtils.updateInfo = null;
        HymnUtils.lastCheckMillis = 0;
    }

    @After
    public void tearDown() throws Exception {
        if (host != null) host.stop();
        Files.write(versao, published.getBytes("UTF-8"));
    }

    /** Publishes version 1.7 (code 17) of the served APK; with a wrong hash when asked. */
    private void publishNewer(boolean badHash) throws Exception {
        // A plain text replacement: the published file must spell the version as "1.6" and the
        // code as "codigo": 16 with that spacing, or nothing changes.
        String json = published.replace("\"1.6\"", "\"1.7\"").replace("\"codigo\": 16", "\"codigo\": 17");
        // A two-character hash can never equal a 64-character SHA-256 digest, so the downloaded
        // file fails the check.
        if (badHash) json = json.replaceAll("\"sha256\": \"[0-9a-f]+\"", "\"sha256\": \"00\"");
        Files.write(versao, json.getBytes("UTF-8"));
    }

    /** From the launcher to the main screen, with the update dialog up. */
    private void startWithUpdateOffered() throws Exception {
        host = Host.launch();
        // Eight seconds of simulated time carry the app past the splash to the main screen, where
        // the update check runs.
        host.waitMillis(8000);
        // shows asserts, so the test fails here if the dialog never appears.
        shows("A versão 1.7 está disponível (127.0.0.1)");
    }

    private void shows(String text) {
        // The screen text is used as the failure message, so a failed wait reports what was shown.
        assertTrue(host.screenText(), host.until(() -> host.screenText().contains(text)));
    }

    @Test
    public void newerVersionIsOfferedAtStartAndShownInTheDrawer() throws Exception {
        publishNewer(false);
        startWithUpdateOffered();
        host.tap("button2"); // Depois
        host.tap("abrir_menu");
        // After declining, the drawer still shows the newer version as its status.
        shows("versao_status: Nova versão disponível: 1.7");
        host.tap("menu_versao"); // the status item offers it again
        shows("A versão 1.7 está disponível (127.0.0.1)");
    }

    @Test
    public void sameVersionSaysUpToDateAndTheDrawerItemChecksAgain() throws Exception {
        host = Host.mainScreen();
        host.tap("abrir_menu");
        shows("versao_status: Aplicativo atualizado");
        // An up-to-date check opens no dialog, and tapping the status item checks again and picks
        // up the newly published version.
        assertEquals(null, host.dialog());
        publishNewer(false);
        host.tap("menu_versao");
        shows("versao_status: Nova versão disponível: 1.7");
    }

    @Test
    public void acceptingDownloadsTheApkAndCommitsAnInstallerSession() throws Exception {
        // With install permission granted, the download goes straight on to the installer.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        List<Integer> finished = new ArrayList<>();
        installer.registerSessionCallback(new PackageInstaller.SessionCallback() {
            @Override public void onCreated(int id) { }
            @Override public void onBadgingChanged(int id) { }
            @Override public void onActiveChanged(int id, boolean active) { }
            @Override public void onProgressChanged(int id, float progress) { }
            // Only successful sessions are counted, so a failed commit makes the wait below time
            // out.
            @Override public void onFinished(int id, boolean success) { if (success) finished.add(id); }
        });
        publishNewer(false);
        startWithUpdateOffered();
        host.tap("button1"); // Baixar
        assertTrue(host.until(() -> !finished.isEmpty()));
        File apk = new File(new File(app.getCacheDir(), "atualizacao"), "hinario-digital.apk");
        // The APK saved in the cache's atualizacao folder has the served file's exact size.
        assertEquals(Files.size(Host.dataDir.resolve("hinario.apk")), apk.length());
        // The last shown dialog is the progress one; its bar is found by walking its views.
        assertEquals(null, host.dialog()); // the progress dialog is gone, its bar at 100
        assertEquals(100, progressBar(ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1)
                .getWindow().getDecorView()).getProgress());
    }

    /**
     * A depth-first search that returns the first ProgressBar found, or null when there is none.
     */
    private static ProgressBar progressBar(View v) {
        if (v instanceof ProgressBar) return (ProgressBar) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ProgressBar found = progressBar(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void installerResultOpensTheConfirmationOrWarns() throws Exception {
        host = new Host();
        host.boot();
        // Simulates the installer's pending-user-action result, which must make the receiver start
        // the confirmation intent it carries.
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        app.sendBroadcast(new Intent(app, ReceptorInstalacao.class)
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, confirm));
        // The broadcast is delivered on the main looper, so idling it runs the receiver before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(confirm.getAction(), shadowOf(app).getNextStartedActivity().getAction());
        // A failure status makes the receiver show the failure toast.
        host.broadcast(new Intent(app, ReceptorInstalacao.class)
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_INCOMPATIBLE));
        assertEquals(List.of("A instalação da atualização falhou."), host.newToasts());
    }

    @Test
    public void aDownloadThatDoesNotMatchShowsItsToast() throws Exception {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        publishNewer(true);
        startWithUpdateOffered();
        host.newToasts();
        host.tap("button1");
        // With a bad hash, the progress dialog closes, a toast explains the problem, and no
        // installer session is created.
        assertTrue(host.until(() -> host.dialog() == null));
        assertEquals(List.of("O arquivo baixado não confere. Tente de novo."), host.newToasts());
        assertTrue(app.getPackageManager().getPackageInstaller().getAllSessions().isEmpty());
    }

    @Test
    public void withoutInstallPermissionTheSettingsAreAskedAndTheDownloadFollows() throws Exception {
        // Without the permission, the app first asks to open the settings; accepting that request
        // lets the download go on and create a session.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        List<Integer> created = new ArrayList<>();
        app.getPackageManager().getPackageInstaller().registerSessionCallback(new PackageInstaller.SessionCallback() {
            @Override public void onCreated(int id) { created.add(id); }
            @Override public void onBadgingChanged(int id) { }
            @Override public void onActiveChanged(int id, boolean active) { }
            @Override public void onProgressChanged(int id, float progress) { }
            @Override public void onFinished(int id, boolean success) { }
        });
        publishNewer(false);
        startWithUpdateOffered();
        host.tap("button1");
        shows("Para instalar a nova versão, permita que o Hinário instale aplicativos.");
        host.tap("button1"); // Permitir: in the settings, the user allows it and comes back
        assertTrue(host.until(() -> !created.isEmpty()));
    }
}
