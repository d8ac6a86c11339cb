/*
 * Runs a loopback Apache MINA SSHD server that accepts only user root with the given password, and
 * handles each exec request on its own thread by its exact command text, reading and changing the
 * public fields.
 */
package standins;

import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the range extender's SSH (user root): it keeps its config file, MAC and files in
 * memory and runs the few commands the app sends: cat of the config (read and write), of the MAC,
 * md5sum, scp -t (upload), sysupgrade and reboot.
 */
public class ExtenderSsh {
    private final SshServer sshd;
    public volatile String config = "ssid=Extender_0A1B2C\ntxpower=0\n";
    public volatile String mac = "60:60:1f:0a:1b:2c";
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public volatile int reboots;

    public ExtenderSsh(int port, String password) throws IOException {
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost(InetAddress.getLoopbackAddress().getHostAddress());
        sshd.setPort(port);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sshd.setPasswordAuthenticator((user, pass, session) -> "root".equals(user) && password.equals(pass));
        sshd.setCommandFactory((channel, command) -> new Run(command));
        sshd.start();
    }

    public int port() {
        return sshd.getPort();
    }

    private class Run implements Command, Runnable {
        final String command;
        InputStream in;
        OutputStream out;
        ExitCallback exit;

        Run(String command) {
            this.command = command;
        }

        @Override
        public void setInputStream(InputStream in) {
            this.in = in;
        }

        @Override
        public void setOutputStream(OutputStream out) {
            this.out = out;
        }

        @Override
        public void setErrorStream(OutputStream err) {
        }

        @Override
        public void setExitCallback(ExitCallback exit) {
            this.exit = exit;
        }

        @Override
        public void start(ChannelSession channel, Environment env) {
            new Thread(this, "extender-ssh").start();
        }

        @Override
        public void destroy(ChannelSession channel) {
        }

        @Override
        public void run() {
            int status = 0;
            try {
                if (command.equals("cat /etc/repeater.conf")) {
                    write(config);
                } else if (command.equals("cat > /etc/repeater.conf")) {
                    config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                } else if (command.equals("cat /sys/class/net/wlan0/address")) {
                    write(mac + "\n");
                } else if (command.startsWith("md5sum ")) {
                    byte[] f = files.get(command.substring(7));
                    if (f == null) status = 1;
                    else write(WebServer.md5(new String(f, StandardCharsets.ISO_8859_1)) + "  " + command.substring(7) + "\n");
                } else if (command.startsWith("scp ") && command.contains(" -t")) {
                    // Unlike scp, the target is always taken as a directory with the sent name
                    // appended, so target /tmp/a and name fw.bin are stored as /tmp/a/fw.bin.
                    receive(command.substring(command.lastIndexOf(' ') + 1).replace("'", ""));
                } else if (command.startsWith("sysupgrade ") && files.containsKey(command.substring(11))) {
                    write("Performing system upgrade...\n");
                    write("Rebooting...\n");
                    // Unlike sysupgrade, nothing restarts and the session stays open: the call
                    // only counts a reboot and exits with status 0.
                    reboots++;
                } else if (command.equals("reboot")) {
                    reboots++;
                } else {
                    status = 127;
                }
            } catch (Exception e) {
                status = 1;
            }
            try {
                out.flush();
            } catch (IOException e) {
                // closed
            }
            exit.onExit(status);
        }

        private void write(String text) throws IOException {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        /** The sink side of scp: an optional "T<times>" line, "C<mode> <size> <name>", the bytes, then a 0 byte. */
        private void receive(String dir) throws IOException {
            out.write(0);
            out.flush();
            String header = line();
            if (header.startsWith("T")) {
                out.write(0);
                out.flush();
                header = line();
            }
            if (header == null || !header.startsWith("C")) return;
            String[] parts = header.split(" ", 3);
            int size = Integer.parseInt(parts[1]);
            out.write(0);
            out.flush();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (data.size() < size) {
                int n = in.read(buf, 0, Math.min(buf.length, size - data.size()));
                if (n < 0) break;
                data.write(buf, 0, n);
            }
            in.read();
            files.put((dir.endsWith("/") ? dir : dir + "/") + parts[2], data.toByteArray());
            out.write(0);
            out.flush();
        }

        private String line() throws IOException {
            StringBuilder sb = new StringBuilder();
            for (int c; (c = in.read()) >= 0 && c != '\n';) sb.append((char) c);
            return sb.toString();
        }
    }
}
