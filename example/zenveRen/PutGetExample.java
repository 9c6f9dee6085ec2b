// The README's example: puts a file through the Bingo master, gets it back into a second file and compares the two.
package zenveRen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

public class PutGetExample {
    // Arguments: masterHost masterPort file
    public static void main(String[] args) throws Throwable {
        BingoClient client = new BingoClient(args[0], Integer.parseInt(args[1]));
        File file = new File(args[2]);
        File copy = new File(args[2] + ".copy");
        try (InputStream in = new FileInputStream(file)) {
            client.put(in, file.getName(), file.length());
        }
        try (OutputStream out = new FileOutputStream(copy)) {
            client.get(out, file.getName());
        }
        client.shutdown();
        boolean same = Arrays.equals(Files.readAllBytes(file.toPath()), Files.readAllBytes(copy.toPath()));
        System.out.println(same ? "The two files are the same" : "The two files differ");
    }
}
