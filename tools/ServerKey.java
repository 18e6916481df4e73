import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.zip.ZipFile;

/**
 * Build helper, run by the JDK's source launcher from the pom (antrun <java sourcefile>).
 * 1. Makes the replacement server's TLS key (KEYSTORE, PKCS12, alias "server", password "replacement") with the JDK's
 *    keytool when it is not there yet: RSA 2048, CN=127.0.0.1, subject alternative names ip:127.0.0.1 and dns:localhost.
 * 2. The Dropbox SDK pins its trust roots: SSLConfig reads them from the class path resource
 *    /com/dropbox/core/trusted-certs.raw (each certificate as a 2-byte length and its DER bytes, ended by a zero
 *    length) and has no setting for others. Writes that resource, the SDK's roots (from DROPBOX_JAR) followed by the
 *    key's certificate, to TRUST_OUT, a folder of the test class path, which comes before the SDK's jar there.
 * args: KEYSTORE DROPBOX_JAR TRUST_OUT
 */
public class ServerKey {
    public static void main(String[] a) throws Exception {
        Path keystore = Paths.get(a[0]);
        Path trustOut = Paths.get(a[2]).resolve("com/dropbox/core/trusted-certs.raw");
        if (!Files.exists(keystore)) {
            Files.createDirectories(keystore.getParent());
            Path keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool");
            Process p = new ProcessBuilder(keytool.toString(), "-genkeypair", "-alias", "server", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1",
                    "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12", "-storepass", "replacement",
                    "-keystore", keystore.toString()).inheritIO().start();
            if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            store.load(in, "replacement".toCharArray());
        }
        byte[] own = store.getCertificate("server").getEncoded();

        byte[] roots;
        try (ZipFile jar = new ZipFile(a[1]); InputStream in = jar.getInputStream(jar.getEntry("com/dropbox/core/trusted-certs.raw"))) {
            roots = in.readAllBytes();
        }
        // The SDK's list without its closing zero length, then the server's certificate and a new end.
        int end = 0;
        while (end + 2 <= roots.length) {
            int length = ((roots[end] & 0xff) << 8) | (roots[end + 1] & 0xff);
            if (length == 0) break;
            end += 2 + length;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(roots, 0, end);
        DataOutputStream data = new DataOutputStream(out);
        data.writeShort(own.length);
        data.write(own);
        data.writeShort(0);
        Files.createDirectories(trustOut.getParent());
        Files.write(trustOut, out.toByteArray());
    }
}
