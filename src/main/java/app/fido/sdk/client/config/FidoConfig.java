package app.fido.sdk.client.config;

/**
 * The FIDO server in use, set per environment by the app shell.
 */
public class FidoConfig {
    private static String server;

    public static void setServer(String server) {
        FidoConfig.server = server;
    }

    public static String getServer() {
        return server;
    }
}
