// Stand-in for Android's media store provider (authority "media"), missing on the host: answers
// images/video/audio queries from the real files under the external storage directory. Selections:
// "col like ?", "col = ?", "col != 0" (or <>) joined by AND/OR; sort: "col [ASC|DESC], ...".
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "bucket_display_name",
            "bucket_id", "_size", "date_added", "date_modified", "datetaken", "mime_type", "duration",
            "artist", "album", "is_music"};
    /**
     * Only these simple term shapes parse here; anything else throws IllegalArgumentException,
     * whereas the platform provider hands full SQLite selections to its database.
     */
    private static final Pattern TERM = Pattern.compile("\\(*\\s*(\\w+)\\s*(like|!=|<>|=)\\s*(\\?|'[^']*'|[-\\w.]+)\\s*\\)*");
    private static final Map<String, String> MIME = new HashMap<>();
    private static final Map<String, Long> DURATIONS = new ConcurrentHashMap<>();

    static {
        String[] pairs = {"jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "webp", "image/webp",
                "gif", "image/gif", "bmp", "image/bmp", "mp4", "video/mp4", "3gp", "video/3gpp",
                "mkv", "video/x-matroska", "webm", "video/webm", "mp3", "audio/mpeg", "m4a", "audio/mp4",
                "aac", "audio/aac", "wav", "audio/x-wav", "ogg", "audio/ogg", "flac", "audio/flac", "amr", "audio/amr"};
        for (int i = 0; i < pairs.length; i += 2) {
            MIME.put(pairs[i], pairs[i + 1]);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // content://media/<volume>/<images|video|audio|file>/media[/<id>]
        List<String> path = uri.getPathSegments();
        String kind = path.size() > 1 ? path.get(1) : "";
        String prefix = kind.equals("images") ? "image/" : kind.equals("video") || kind.equals("audio") ? kind + "/" : "";
        List<Map<String, Object>> rows = new ArrayList<>();
        // Every query walks the storage tree afresh instead of reading the platform's scanned
        // database, so results follow the files as they are now.
        collect(Environment.getExternalStorageDirectory(), prefix, rows);
        if (path.size() > 3) {
            rows.removeIf(row -> !String.valueOf(row.get("_id")).equals(path.get(3)));
        }
        rows.removeIf(where(selection, selectionArgs).negate());
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            rows.sort(orderBy(sortOrder));
        }
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns, rows.size());
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static void collect(File dir, String prefix, List<Map<String, Object>> rows) {
        File[] files = dir == null ? null : dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String mime = dot < 0 ? null : MIME.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
            if (file.isDirectory()) {
                // Like the device's scanner, hidden folders are left out.
                if (!name.startsWith(".")) {
                    collect(file, prefix, rows);
                }
            } else if (mime != null && mime.startsWith(prefix)) {
                String data = file.getAbsolutePath();
                File parent = file.getParentFile();
                boolean audio = mime.startsWith("audio/");
                Map<String, Object> row = new HashMap<>();
                // The _id comes from the path's hash, not from a database row number, so the same
                // path always gets the same id.
                row.put("_id", (long) (data.hashCode() & 0x7fffffff));
                row.put("_data", data);
                row.put("_display_name", name);
                row.put("title", name.substring(0, dot));
                row.put("bucket_display_name", parent.getName());
                row.put("bucket_id", (long) parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
                row.put("_size", file.length());
                // Both dates come from the file's modification time, not from when a media scan
                // first saw the file.
                row.put("date_added", file.lastModified() / 1000);
                row.put("date_modified", file.lastModified() / 1000);
                row.put("datetaken", file.lastModified());
                row.put("mime_type", mime);
                row.put("duration", mime.startsWith("image/") ? null : duration(file));
                // Audio tags are never read: artist and album are always "<unknown>" and every
                // audio file counts as music.
                row.put("artist", audio ? "<unknown>" : null);
                row.put("album", audio ? "<unknown>" : null);
                row.put("is_music", audio ? 1L : 0L);
                rows.add(row);
            }
        }
    }

    /** Milliseconds, from the machine's ffprobe (0 without it); kept per path and date. */
    private static long duration(File file) {
        return DURATIONS.computeIfAbsent(file.getAbsolutePath() + "@" + file.lastModified(), key -> {
            try {
                Process process = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries",
                        "format=duration", "-of", "csv=p=0", file.getAbsolutePath()).start();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    return (long) (Double.parseDouble(reader.readLine().trim()) * 1000);
                } finally {
                    process.waitFor();
                }
            } catch (Exception e) {
                return 0L;
            }
        });
    }

    /** OR of AND groups of terms; the ? placeholders take the arguments in order. */
    private static Predicate<Map<String, Object>> where(String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) {
            return row -> true;
        }
        Predicate<Map<String, Object>> any = row -> false;
        int next = 0;
        for (String group : selection.split("(?i)\\s+or\\s+")) {
            Predicate<Map<String, Object>> all = row -> true;
            for (String term : group.split("(?i)\\s+and\\s+")) {
                Matcher m = TERM.matcher(term.trim());
                if (!m.matches()) {
                    throw new IllegalArgumentException("unsupported selection: " + term);
                }
                String column = m.group(1);
                String op = m.group(2).toLowerCase(Locale.ROOT);
                String v = m.group(3);
                String value = v.equals("?") ? args[next++] : v.startsWith("'") ? v.substring(1, v.length() - 1) : v;
                all = all.and(row -> test(row.get(column), op, value));
            }
            any = any.or(all);
        }
        return any;
    }

    private static boolean test(Object actual, String op, String value) {
        if (actual == null) {
            return false;
        }
        if (op.equals("like")) {
            String regex = ("\\Q" + value + "\\E").replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
            return Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(actual.toString()).matches();
        }
        return (compare(actual, value) == 0) == op.equals("=");
    }

    /** Numbers compare as numbers, the rest as text; null sorts first. */
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b.toString().matches("-?\\d+(\\.\\d+)?")) {
            return Double.compare(((Number) a).doubleValue(), Double.parseDouble(b.toString()));
        }
        return a.toString().compareTo(b.toString());
    }

    private static Comparator<Map<String, Object>> orderBy(String sortOrder) {
        Comparator<Map<String, Object>> result = (x, y) -> 0;
        for (String part : sortOrder.trim().split("\\s*,\\s*")) {
            String column = part.split("\\s+")[0];
            Comparator<Map<String, Object>> one = (x, y) -> compare(x.get(column), y.get(column));
            result = result.thenComparing(part.toLowerCase(Locale.ROOT).endsWith("desc") ? one.reversed() : one);
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        // getType gives null here, unlike the platform provider, which reports a MIME type for its
        // media URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes do nothing in this stub: insert returns null and delete and update report 0 rows,
        // whereas the platform provider changes its table.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
