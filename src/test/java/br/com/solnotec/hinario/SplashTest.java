package br.com.solnotec.hinario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import app.catalog.ApiClient;

import host.Host;

import java.io.File;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private Host host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
        try {
            android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Host launchFresh() throws Exception {
        Host h = new Host();
        // The device token lives in ApiClient's memory for the whole JVM: start each test unregistered.
        ApiClient.INSTANCE.clearSession(h.app);
        h.boot();
        h.open(h.app.getPackageManager().getLaunchIntentForPackage(h.app.getPackageName()));
        return h;
    }

    @Test
    public void splashCountsDownRegistersFetchesLyricsThenOpensMain() throws Exception {
        // Animations off, as the developer option does: Robolectric otherwise runs the splash's 3.6 s of
        // fade-ins at once, moving the clock (and the counter) on before the first screen is seen.
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        host = launchFresh();
        assertTrue(host.current() instanceof AberturaActivity);
        assertEquals("7", ((TextView) host.view("contagem", 0)).getText().toString());
        host.waitMillis(1000);
        assertEquals("6", ((TextView) host.view("contagem", 0)).getText().toString());
        host.waitMillis(5500);
        assertTrue(host.current() instanceof AberturaActivity);
        host.waitMillis(1000);
        assertTrue(host.current() instanceof MainActivity);

        File letras = new File(host.app.getFilesDir(), "letras.json");
        assertTrue(host.until(() -> letras.length() > 0));
        String token = host.app.getSharedPreferences("acesso_hinario", Context.MODE_PRIVATE).getString("token_dispositivo", null);
        assertTrue(ReplacementServer.tokenValid(token));
    }

    @Test
    public void tapOnSplashOpensMainAtOnce() throws Exception {
        host = launchFresh();
        Activity splash = host.current();
        host.tap("raiz");
        assertTrue(host.current() instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void wrongProofOfWorkGetsNoToken() throws Exception {
        Host.startServer();
        JSONObject challenge = new JSONObject(request("GET", "/desafio", null)[1]);
        String desafio = challenge.getString("desafio");
        int solucao = 0;
        while (ReplacementServer.leadingZeroBits(desafio, String.valueOf(solucao)) >= challenge.getInt("dificuldade")) solucao++;
        String body = new JSONObject().put("desafio", desafio).put("solucao", String.valueOf(solucao)).put("cliente", "app").toString();
        String[] answer = request("POST", "/registrar", body);
        assertEquals("403", answer[0]);
        assertFalse(answer[1].contains("token"));
    }

    private static String[] request(String method, String path, String body) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL(BuildConfig.API_BASE_URL + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        int code = c.getResponseCode();
        byte[] bytes = (code < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes();
        return new String[] {String.valueOf(code), new String(bytes, StandardCharsets.UTF_8)};
    }
}
