// Stand-in for a Kotlin lambda that gives a file's sort key: kind 2 is its modification time.
package functions;

import java.io.File;
import java.util.function.Function;

public final class KeySelector implements Function<File, Long> {
    public KeySelector(int kind) {
    }

    @Override
    public Long apply(File file) {
        return file.lastModified();
    }
}
