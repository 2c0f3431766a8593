/*
 * Stand-in for the MOO, a game's server that is not rebuilt here: listens on a loopback port,
 * greets each connection, answers each line with what was typed, and closes on @quit.
 * Start: java -cp target/classes MooServer [port]   (port 7777 by default)
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class MooServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7777;
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> talk(socket)).start();
        }
    }

    private static void talk(Socket socket) {
        try (socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
            out.println("Welcome to the MOO stand-in. Type @quit to leave.");
            for (String line; (line = in.readLine()) != null && !line.trim().equals("@quit"); )
                out.println("You say, \"" + line + "\"");
            out.println("*** Disconnected ***");
        } catch (Exception e) { System.out.println(e); }
    }
}
