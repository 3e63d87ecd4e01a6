/*
 * Part of the backend stand-in: the app's start-up settings (which shell to show, the APK and JS
 * bundle versions, the device id), the newest APK's download and the live room.
 */
package backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AppRoutes {
    /** Whether the launcher shows the native shell; false by default. */
    public boolean checkControl;
    /** The newest APK version code; the app's own (100) by default. */
    public int androidNewVersion = 100;
    /** The newest JS bundle version. */
    public String rnVersion;
    /** The live chat room's id. */
    public String liveRoomId;

    AppRoutes(Backend backend) {
        JsonObject config = backend.seed.getAsJsonObject("appConfig");
        JsonObject rn = backend.seed.getAsJsonObject("rnUpdate");
        rnVersion = rn.get("version").getAsString();
        liveRoomId = backend.seed.get("liveRoomId").getAsString();

        backend.route("/app/support/android/check/control", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("checkControl", checkControl);
            return Backend.ok(data);
        });
        backend.route("/" + config.get("androidNewVersionUrl").getAsString(), request -> apk());
        backend.route("/app/support/getAppConfig", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("androidNewVersion", androidNewVersion);
            data.put("androidNewVersionMessage", config.get("androidNewVersionMessage").getAsString());
            Map<String, Object> url = new LinkedHashMap<>();
            url.put("url", backend.url() + config.get("androidNewVersionUrl").getAsString());
            data.put("androidNewVersionUrl", url);
            data.put("uuid", UUID.randomUUID().toString());
            data.put("showOrderRule", config.get("showOrderRule").getAsString());
            data.put("firstMessage", config.get("firstMessage").getAsString());
            return Backend.ok(data);
        });
        backend.route("/api/v2/app/init", request -> {
            if (request.headers.get("request-flag") == null) {
                return Backend.envelope(400, "request-flag missing", null);
            }
            Map<String, Object> update = new LinkedHashMap<>();
            update.put("version", rnVersion);
            update.put("versionUrl", backend.url() + "rn/bundle-" + rnVersion + ".zip");
            update.put("versionMessage", rn.get("versionMessage").getAsString());
            update.put("updateType", rn.get("updateType").getAsString());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rnUpdate", update);
            return Backend.ok(data);
        });
        backend.route("/api/v1/live/state", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("wangYiRoomId", liveRoomId);
            return Backend.ok(data);
        });
    }

    /** The newest APK: a package whose manifest gives its version code. */
    public byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry manifest = new ZipEntry("AndroidManifest.xml");
            manifest.setTime(0);
            zip.putNextEntry(manifest);
            zip.write(("<manifest package=\"com.bf.at\" android:versionCode=\"" + androidNewVersion + "\" />").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
