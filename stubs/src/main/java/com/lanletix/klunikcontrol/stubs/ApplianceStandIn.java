/*
 * Stand-in for the PBX appliance, for running and testing the console; it is NOT the appliance's
 * software and has no PBX engine. It speaks the console's line protocol on 127.0.0.1:49200 and
 * keeps its users, the configuration, restore points, sounds, music on hold and provisioning files
 * in a data folder of its own (first argument, or -Dklunik.stubs.data, default stubs/data).
 * On first start it creates the user admin with password admin1234.
 */
package com.lanletix.klunikcontrol.stubs;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.mindrot.jbcrypt.BCrypt;
import org.xml.sax.InputSource;

/**
 * Serves the console's line protocol on the loopback address at port 49200, where an acceptor
 * thread starts one daemon Session thread per connection. A session must pass EHLO, USERNAME, AUTH
 * REQUEST and AUTH CODE before any other command; a SAVE FILE data line is then held as pending
 * for the next command that stores it. Users and the data folder are shared by all sessions, so
 * each non-SAVE FILE line is answered while holding the lock on this instance. start() must run
 * before a client connects, and stop() closes the server socket and every open client.
 */
public final class ApplianceStandIn {

    public static final int PORT = 49200;
    public static final String FIRST_USER = "admin";
    public static final String FIRST_PASSWORD = "admin1234";

    /** Key and IV of the USER ADD / USER CHANGE CREDENTIAL payload (UserAccountDialog.secretKeyBytes). */
    private static final byte[] USER_KEY = "KEY_PLACEHOLDER_".getBytes(StandardCharsets.US_ASCII);
    private static final Set<String> TARGETS = Set.of("ALL", "NET_HOST", "NET_NETWORK", "NET_ROUTING",
            "NET_DHCP", "NET_QOS", "NET_MODEM", "NET_FAILOVER", "FIREWALL", "PBX_SIP", "PBX_IAX", "PBX_TRUNKS",
            "PBX_DIALPLAN", "PBX_CDR", "PBX_DAHDI", "PBX_RECORDING", "PBX_TRANSPORT", "PBX_ALL", "PBX_REPORTS",
            "PBX_RESTART", "CFG_EMAIL", "PROV_PHONES");
    private static final Set<String> ROLES = Set.of("admin", "developer", "user");
    private static final Pattern USERS_ELEMENT =
            Pattern.compile("<Usuarios\\b[^>]*/>|<Usuarios\\b[^>]*>.*?</Usuarios>", Pattern.DOTALL);
    private static final String NO_ENGINE =
            "Sustituto del aparato (stand-in): no tiene motor PBX, no hay datos que mostrar.\n";
    private static final String CSV_TEMPLATE = "Num. Destino;Num. Transformado;Nombre\n";

    private final Path dir;
    private final Map<String, String[]> users = new LinkedHashMap<>(); // uname -> {type, phash}
    private final List<String> commands = Collections.synchronizedList(new ArrayList<>());
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();
    private ServerSocket server;
    private Thread acceptor;

    public ApplianceStandIn(Path dataDir) {
        this.dir = dataDir;
    }

    public static void main(String[] args) throws Exception {
        Path data = Paths.get(args.length > 0 ? args[0] : System.getProperty("klunik.stubs.data", "stubs/data"));
        ApplianceStandIn standIn = new ApplianceStandIn(data);
        standIn.start();
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
        System.out.println("Appliance stand-in (not the appliance's software) on 127.0.0.1:" + PORT
                + ", data in " + data.toAbsolutePath() + ". Ctrl-C to stop.");
        standIn.acceptor.join();
    }

    /**
     * Binds to the loopback address only, so only local clients can connect, and seeds users.txt
     * with the first user when that file is missing.
     */
    public synchronized void start() throws IOException {
        for (String sub : new String[] {"sounds", "moh", "voicemail", "provision", "restore"}) {
            Files.createDirectories(dir.resolve(sub));
        }
        loadUsers();
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        acceptor = new Thread(this::acceptLoop, "appliance-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() {
        try {
            if (server != null) {
                server.close();
            }
            for (Socket s : clients) {
                s.close();
            }
            if (acceptor != null) {
                acceptor.join(2000);
            }
        } catch (IOException | InterruptedException e) {
            // closing anyway
        }
    }

    public Path getDataDir() {
        return dir;
    }

    /** Configuration kept from the last SAVE CONFIG or BACKUP RESTORE; null while none was received. */
    public synchronized String getConfigXml() throws IOException {
        Path p = dir.resolve("config.xml");
        return Files.exists(p) ? Files.readString(p) : null;
    }

    /** Restore points as listed by BACKUP SHOW RESTORE POINTS: "id|TYPE|Base64(description)". */
    public synchronized List<String> getRestorePoints() throws IOException {
        List<String> points = new ArrayList<>();
        try (Stream<Path> files = Files.list(dir.resolve("restore"))) {
            files.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".info")).sorted()
                    .forEach(n -> points.add(n.replace(".info", "") + "|" + read(dir.resolve("restore").resolve(n))));
        }
        return points;
    }

    /** User name -> role (admin, developer, user). */
    public synchronized Map<String, String> getUsers() {
        Map<String, String> roles = new LinkedHashMap<>();
        users.forEach((name, u) -> roles.put(name, u[0]));
        return roles;
    }

    /** Every command line received, in order (AUTH CODE without its code, no SAVE FILE data). */
    public List<String> getCommands() {
        synchronized (commands) {
            return new ArrayList<>(commands);
        }
    }

    private void acceptLoop() {
        try {
            while (true) {
                Socket s = server.accept();
                clients.add(s);
                Thread t = new Thread(new Session(s), "appliance-stand-in-session");
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException e) {
            // server socket closed by stop()
        }
    }

    private final class Session implements Runnable {
        private final Socket socket;
        private PrintWriter out;
        private String user;
        private String key;
        private boolean authenticated;
        private String pending; // data line of the last SAVE FILE (Base64)

        Session(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try (Socket s = socket;
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
                out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    line = line.trim();
                    commands.add(line.startsWith("AUTH CODE") ? "AUTH CODE" : line);
                    if (line.equals("QUIT")) {
                        send("150 Hasta luego");
                        break;
                    } else if (authenticated && line.equals("SAVE FILE")) {
                        send("201 Preparado para recibir");
                        if ((pending = in.readLine()) == null) {
                            break;
                        }
                        pending = pending.trim();
                        if (!Base64.isBase64(pending)) {
                            pending = null;
                        }
                        send(pending != null ? "202 Archivo recibido" : "400 Datos no validos");
                    } else {
                        synchronized (ApplianceStandIn.this) {
                            send(authenticated ? command(line) : login(line));
                        }
                    }
                }
            } catch (IOException e) {
                // connection closed
            } finally {
                clients.remove(socket);
            }
        }

        private void send(String line) {
            out.print(line + "\r\n");
            out.flush();
        }

        private String login(String line) {
            if (line.regionMatches(true, 0, "ehlo", 0, 4)) {
                return "100 Sustituto del aparato KlunikControl";
            } else if (line.startsWith("USERNAME ")) {
                user = line.substring(9).trim();
                key = null;
                return "101 Usuario recibido";
            } else if (line.equals("AUTH REQUEST") && user != null && !user.isEmpty()) {
                byte[] bytes = new byte[16];
                random.nextBytes(bytes);
                key = Hex.encodeHexString(bytes);
                return "102 Clave de autenticacion " + key;
            } else if (line.startsWith("AUTH CODE ") && key != null) {
                String[] u = users.get(user);
                byte[] k = Arrays.copyOfRange(key.getBytes(StandardCharsets.US_ASCII), 3, 19);
                k[1] = user.getBytes(StandardCharsets.UTF_8)[0];
                key = null;
                String password = decrypt(k, new StringBuilder(line.substring(10).trim()).reverse().toString());
                authenticated = u != null && password != null && matches(password, u[1]);
                return authenticated ? "105 Autenticado" : "406 Usuario o contrasena incorrectos";
            }
            return "401 Se requiere autenticacion";
        }

        private String command(String line) {
            String[] w = line.split(" ");
            try {
                if (line.equals("LOAD CONFIG")) {
                    return encode(withUsers(Files.exists(dir.resolve("config.xml")) ? getConfigXml() : FactoryConfig.XML));
                } else if (line.equals("BACKUP SHOW RESTORE POINTS")) {
                    List<String> points = getRestorePoints();
                    return points.isEmpty() ? "" : encode(String.join("\n", points));
                } else if (line.startsWith("BACKUP LOAD ")) {
                    Path p = restorePoint(w[2], ".xml");
                    return p == null ? "" : encode(withUsers(Files.readString(p)));
                } else if (line.startsWith("BACKUP RESTORE ")) {
                    Path p = restorePoint(w[2], ".xml");
                    if (p == null) {
                        return "404 No existe ese punto de restauracion";
                    }
                    Files.copy(p, dir.resolve("config.xml"), StandardCopyOption.REPLACE_EXISTING);
                    return "205 Punto restaurado, el aparato se reinicia";
                } else if (line.startsWith("SAVE CONFIG ")) {
                    return saveConfig(w);
                } else if (line.startsWith("APPLY CONFIG ")) {
                    // All targets are checked before any progress line is sent, so an unknown one
                    // in "NET_HOST|BAD" gets a 400 with no 110 lines; a known list only gets one
                    // 110 line per target and a 204 in this stub, and nothing is applied.
                    if (!Arrays.stream(w[2].split("\\|")).allMatch(TARGETS::contains)) {
                        return "400 Destino desconocido: " + w[2];
                    }
                    for (String target : w[2].split("\\|")) {
                        send("110 Aplicando " + target + "...");
                    }
                    return "204 Configuracion aplicada";
                } else if (line.equals("REBOOT") || line.equals("HALT") || line.startsWith("FACTORY RESET ")
                        || line.matches("ASTERISK (RELOAD CONFIG|STOP|START|RESTART NOW|RESTART GRACEFULLY)")) {
                    return "200 Recibido (sustituto: sin efecto)";
                } else if (line.equals("UPGRADE FIRMWARE")) {
                    // A received file is taken and dropped in this stub; no firmware is installed.
                    return takePending() == null ? "409 No se ha recibido ningun archivo" : "200 Firmware recibido (sustituto: no se instala)";
                } else if (line.equals("UPDATE LICENSE")) {
                    // This stub rejects every license and discards any pending file.
                    pending = null;
                    return "403 Licencia rechazada: el sustituto no acepta licencias";
                } else if (line.matches("(SOUND|MOH) .*")) {
                    return files(w[0].equals("SOUND") ? "sounds" : "moh", w);
                } else if (line.startsWith("VOICEMAIL SOUND COPY ") && w.length == 5) {
                    Path src = file("sounds", w[3]);
                    Path dst = file("voicemail", w[4] + ".wav");
                    if (src == null || dst == null || !Files.exists(src)) {
                        return "404 No existe el sonido";
                    }
                    Files.copy(src, dst, StandardCopyOption.REPLACE_EXISTING);
                    return "200 Saludo copiado";
                } else if (line.startsWith("VOICEMAIL SOUND DELETE ") && w.length == 4) {
                    Path p = file("voicemail", w[3] + ".wav");
                    return p != null && Files.deleteIfExists(p) ? "200 Saludo borrado" : "404 No existe el saludo";
                } else if (line.equals("TRANSLATION LOAD CSV")) {
                    Path p = dir.resolve("translations.csv");
                    return Base64.encodeBase64String(Files.exists(p) ? Files.readAllBytes(p)
                            : CSV_TEMPLATE.getBytes(StandardCharsets.UTF_8));
                } else if (line.equals("TRANSLATION UPDATE CSV") || line.equals("LDAP UPDATE DIRECTORY")) {
                    return store(dir.resolve(w[0].equals("LDAP") ? "directory.csv" : "translations.csv"));
                } else if (line.equals("PROVISION START")) {
                    return "200 Provision iniciada";
                } else if (line.matches("PROVISION (DELETE|INIT|STORE) GRANDSTREAM \\S+")) {
                    Path init = file("provision", w[3] + ".init");
                    Path xml = file("provision", w[3] + ".xml");
                    if (init == null) {
                        return "400 MAC no valida";
                    } else if (w[1].equals("DELETE")) {
                        Files.deleteIfExists(init);
                        Files.deleteIfExists(xml);
                        return "200 Telefono borrado";
                    }
                    return store(w[1].equals("INIT") ? init : xml);
                } else if (line.startsWith("USER ")) {
                    return users(w);
                } else if (line.equals("DAHDI AUTODETECT CARD")) {
                    // This stub always reports that no card was found.
                    return "206 DAHDI CARD DISCOVER: none";
                } else if (line.startsWith("ASTERISK CMD:") || line.startsWith("LOG CDR")) {
                    // This stub has no engine, so any ASTERISK CMD or LOG CDR request gets the
                    // same fixed notice, Base64 encoded.
                    return encode(NO_ENGINE);
                }
                return "500 Comando desconocido";
            } catch (IOException | RuntimeException e) {
                return "500 Error: " + e.getClass().getSimpleName();
            }
        }

        private String takePending() {
            String data = pending;
            pending = null;
            return data;
        }

        private String store(Path target) throws IOException {
            String data = takePending();
            if (data == null) {
                return "409 No se ha recibido ningun archivo";
            }
            Files.write(target, Base64.decodeBase64(data));
            return "200 Archivo guardado";
        }

        private String saveConfig(String[] w) throws IOException {
            String type = w[2];
            if (!type.equals("PRODUCTION") && !type.equals("TESTING")) {
                return "400 Tipo desconocido";
            }
            String xml = pending == null ? null : new String(Base64.decodeBase64(pending), StandardCharsets.UTF_8);
            if (xml == null || !isConfig(xml)) {
                return "409 No se ha recibido ninguna configuracion";
            }
            pending = null;
            String description = type.equals("PRODUCTION") && w.length > 3 && !w[3].isEmpty() ? w[3]
                    : encode(type.equals("PRODUCTION") ? "Produccion" : "Configuracion de prueba");
            long id = System.currentTimeMillis() / 1000;
            while (Files.exists(dir.resolve("restore").resolve(id + ".info"))) {
                id++;
            }
            Files.writeString(dir.resolve("config.xml"), xml);
            Files.writeString(dir.resolve("restore").resolve(id + ".xml"), xml);
            Files.writeString(dir.resolve("restore").resolve(id + ".info"), type + "|" + description);
            return "203 Configuracion guardada";
        }

        private String files(String area, String[] w) throws IOException {
            Path p = w.length > 2 ? file(area, w[2]) : null;
            if (p == null) {
                return "400 Nombre no valido";
            }
            switch (w[1]) {
                case "STORE":
                    return store(p);
                case "RETRIEVE":
                    return Files.exists(p) ? Base64.encodeBase64String(Files.readAllBytes(p)) : "";
                case "DELETE":
                    return Files.deleteIfExists(p) ? "200 Archivo borrado" : "404 No existe el archivo";
                case "RENAME":
                    Path to = w.length == 4 ? file(area, w[3]) : null;
                    if (to == null || !Files.exists(p) || Files.exists(to)) {
                        return "409 No se puede renombrar";
                    }
                    Files.move(p, to);
                    return "200 Archivo renombrado";
                default:
                    return "500 Comando desconocido";
            }
        }

        private String users(String[] w) throws IOException {
            boolean add = w.length == 5 && w[1].equals("ADD");
            boolean change = w.length == 6 && w[1].equals("CHANGE") && w[2].equals("CREDENTIAL");
            if (w.length == 3 && w[1].equals("REMOVE")) {
                if (w[2].equals(user) || users.remove(w[2]) == null) {
                    return "409 No se puede borrar ese usuario";
                }
                saveUsers();
                return "200 Usuario borrado";
            } else if (!add && !change) {
                return "500 Comando desconocido";
            }
            String name = w[add ? 2 : 3];
            String password = decrypt(USER_KEY, w[add ? 3 : 4]);
            String role = w[add ? 4 : 5];
            if (password == null || password.isEmpty() || !ROLES.contains(role)) {
                return "400 Datos de usuario no validos";
            } else if (add == users.containsKey(name)) {
                return add ? "409 El usuario ya existe" : "404 No existe el usuario";
            }
            // Only the hash after its 7-character "$2a$10$" prefix is kept; matches() adds the
            // prefix back and reuses the first 22 characters as the salt.
            users.put(name, new String[] {role, BCrypt.hashpw(password, BCrypt.gensalt(10)).substring(7)});
            saveUsers();
            return "200 Usuario guardado";
        }
    }

    private Path restorePoint(String id, String suffix) {
        Path p = dir.resolve("restore").resolve(id + suffix);
        return id.matches("\\d+") && Files.exists(p) ? p : null;
    }

    /** A plain file name inside one of the data sub-folders, or null. */
    private Path file(String area, String name) {
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            return null;
        }
        return dir.resolve(area).resolve(name);
    }

    private void loadUsers() throws IOException {
        Path p = dir.resolve("users.txt");
        users.clear();
        if (!Files.exists(p)) {
            users.put(FIRST_USER, new String[] {"admin", BCrypt.hashpw(FIRST_PASSWORD, BCrypt.gensalt(10)).substring(7)});
            saveUsers();
        }
        for (String line : Files.readAllLines(p)) {
            String[] f = line.trim().split(" ");
            if (f.length == 3 && !line.startsWith("#")) {
                users.put(f[0], new String[] {f[1], f[2]});
            }
        }
    }

    private void saveUsers() throws IOException {
        StringBuilder text = new StringBuilder("# user role bcrypt-hash-without-$2a$10$\n");
        users.forEach((name, u) -> text.append(name).append(' ').append(u[0]).append(' ').append(u[1]).append('\n'));
        Files.writeString(dir.resolve("users.txt"), text);
    }

    /** The configuration with the Usuarios list replaced by this appliance's own users. */
    private String withUsers(String xml) {
        // The Usuarios list that is sent always comes from this folder's users.txt, never from the
        // stored configuration, so users saved inside a SAVE CONFIG payload do not come back in
        // LOAD CONFIG or BACKUP LOAD.
        StringBuilder list = new StringBuilder("<Usuarios>");
        users.forEach((name, u) -> list.append("<User uname=\"").append(name.replace("&", "&amp;").replace("\"", "&quot;")
                .replace("<", "&lt;")).append("\" type=\"").append(u[0]).append("\" phash=\"").append(u[1]).append("\" />"));
        list.append("</Usuarios>");
        Matcher m = USERS_ELEMENT.matcher(xml);
        if (m.find()) {
            return xml.substring(0, m.start()) + list + xml.substring(m.end());
        }
        int end = xml.lastIndexOf("</DeltaConfig>");
        return end < 0 ? xml : xml.substring(0, end) + list + xml.substring(end);
    }

    private static boolean isConfig(String xml) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
                    .getDocumentElement().getTagName().equals("DeltaConfig");
        } catch (Exception e) {
            return false;
        }
    }

    /** AES/CBC/NoPadding with key = IV, then drops the leading UUID and the space padding. */
    private static String decrypt(byte[] key, String base64) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            String plain = new String(c.doFinal(Base64.decodeBase64(base64)), StandardCharsets.UTF_8);
            if (!plain.matches("(?s)\\p{XDigit}{8}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{12}.*")) {
                return null;
            }
            return plain.substring(36).replaceFirst(" +$", "");
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean matches(String password, String phash) {
        try {
            String hash = BCrypt.hashpw(password, "$2a$10$" + phash.substring(0, 22)).substring(7);
            return MessageDigest.isEqual(hash.getBytes(StandardCharsets.US_ASCII), phash.getBytes(StandardCharsets.US_ASCII));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String encode(String text) {
        return Base64.encodeBase64String(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(Path p) {
        try {
            return Files.readString(p).trim();
        } catch (IOException e) {
            return "";
        }
    }
}
