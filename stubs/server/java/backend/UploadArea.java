package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Uploads. The app's images go through qiniu: it asks /api/getImgToken for an upload token, the qiniu stand-in
 * of the app posts the file (multipart key, token, file) to /qiniu/upload here, and the app then names the image
 * as http://img.&lt;x&gt;.example/&lt;key&gt;[-small.jpg], which this server serves back under any host. The legacy
 * /api/Api/uploadImageXG takes a licence photo directly.
 */
final class UploadArea {

    private UploadArea() {
    }

    static void register(Router r) {
        r.on("/api/getImgToken", req -> {
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("token", Store.get().issueImageToken());
            return d;
        });

        // Stand-in of the qiniu form upload: answers like qiniu, {"key","hash"} or {"error"} with its HTTP status.
        r.on("/qiniu/upload", req -> {
            Map<String, Object> err = new LinkedHashMap<String, Object>();
            if (!Store.get().isImageToken(req.str("token"))) {
                err.put("error", "bad token");
                return Reply.json(401, err);
            }
            Request.Part file = req.file("file");
            if (file == null) {
                err.put("error", "file is missing");
                return Reply.json(400, err);
            }
            String key = req.str("key");
            if (key.isEmpty()) {
                key = "u/" + Util.hex(8);
            }
            if (key.startsWith("/")) {
                key = key.substring(1);
            }
            Store.get().putFile(key, file.bytes, sniff(file));
            Map<String, Object> ok = new LinkedHashMap<String, Object>();
            ok.put("key", key);
            ok.put("hash", Util.sha256(new String(file.bytes, Json.ISO)).substring(0, 28));
            return Reply.json(200, ok);
        });

        // A driving-licence / ID photo of a user: the file is stored; see below for the recognised fields.
        r.on("/api/Api/uploadImageXG", Envelope.Style.CODE1, req -> {
            Request.Part file = req.file("file");
            if (file == null) {
                file = req.anyFile();
            }
            if (file == null || file.bytes.length == 0) {
                throw ApiError.of("请上传图片");
            }
            Rec u = req.userOrNull();
            String key = "ocr/" + (u == null ? "guest" : String.valueOf(u.id())) + "/" + Util.hex(8) + ext(file);
            Store.get().putFile(key, file.bytes, sniff(file));
            // No OCR here: the "recognised" fields are what the driver's certification record (table
            // driver_certs) already holds, else empty strings.
            Rec cert = null;
            if (u != null) {
                long uid = u.id();
                cert = Store.get().table("driver_certs").first(c -> c.l("user_id") == uid);
            }
            Result res = Result.of(null).msg("上传成功");
            res.top("url", req.base() + "/" + key);
            res.top("LicenseNumber", cert == null ? "" : cert.s("jszh"));
            res.top("StartDate", cert == null ? "" : cert.s("driver_start_date"));
            res.top("EndDate", cert == null ? "" : cert.s("driver_end_date"));
            res.top("IssueDate", cert == null ? "" : cert.s("driver_issue_date"));
            res.top("IssueUnit", cert == null ? "" : cert.s("IssueUnit"));
            return res;
        });

        // Recognition of an uploaded ID card, licence or business-licence photo (img = its URL on the image host).
        // There is no OCR engine here: a stored photo is answered as not recognised, so the user types the form's
        // fields, as the screens allow; a photo not stored here is refused as missing.
        for (String path : new String[]{"/api/common/idCardIdentification", "/api/driver/BusinessLicense"}) {
            r.on(path, req -> {
                String img = req.need("img", "证件照片");
                if (Store.get().serveFile(img.replaceFirst("^[a-zA-Z]+://[^/]+", "")) == null) {
                    throw ApiError.of("图片不存在");
                }
                throw ApiError.of("未识别到证件信息，请手动填写");
            });
        }
    }

    static String ext(Request.Part p) {
        String t = sniff(p);
        if (t.equals("image/png")) {
            return ".png";
        }
        if (t.equals("image/jpeg")) {
            return ".jpg";
        }
        String n = p.filename == null ? "" : p.filename;
        int dot = n.lastIndexOf('.');
        return dot >= 0 && n.length() - dot <= 5 ? n.substring(dot) : "";
    }

    /** The content type from the bytes (JPEG, PNG, PDF), else what the part said. */
    static String sniff(Request.Part p) {
        byte[] b = p.bytes;
        if (b.length > 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) {
            return "image/jpeg";
        }
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 4 && b[0] == '%' && b[1] == 'P' && b[2] == 'D' && b[3] == 'F') {
            return "application/pdf";
        }
        if (p.contentType != null && !p.contentType.isEmpty()) {
            return p.contentType;
        }
        return Store.contentTypeOf(p.filename == null ? "" : p.filename);
    }
}
