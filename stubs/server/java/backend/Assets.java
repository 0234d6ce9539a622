/*
 * Generates and stores the files the server offers before any upload: `install` copies the HTML
 * pages found among the resources (`reg.html` also at the root and `link.html` also under
 * `android/`), and adds two generated PDFs, one grey avatar, four PNG sizes for each of eight
 * colours, five WAV tones and the seeded pcadata as JSON. `png` writes each row as filter byte 0
 * plus RGB pixels, deflates them into one IDAT chunk, and ends each chunk with a CRC32 over type
 * and data. `pdf` records each object's offset for the xref table. `wav` writes 2400 little-endian
 * samples at 8000 Hz, with pitch 440 plus 20 per name character (take_goods: 640 Hz).
 */
package backend;

import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The files the server itself serves before anyone uploads: the web pages the app opens (agreements, contract,
 * registration and download pages), a small valid PDF (invoices, contracts), small PNG pictures (role icons,
 * banners, default avatar), short WAV prompts (the config's sound links) and the administrative-division file
 * (config pcadata). Pages come from backend/pages/*.html beside the seed; the binary files are made here.
 */
final class Assets {

    private Assets() {
    }

    static void install(Store s) {
        for (String page : new String[]{"user_agreement.html", "privacy_agreement.html", "contract.html",
                "service.html", "reg.html", "link.html", "share.html", "help.html"}) {
            byte[] b = Store.resource("pages/" + page);
            if (b != null) {
                s.putFile("pages/" + page, b, null);
            }
        }
        byte[] reg = Store.resource("pages/reg.html");
        if (reg != null) {
            s.putFile("reg.html", reg, null);
        }
        byte[] link = Store.resource("pages/link.html");
        if (link != null) {
            s.putFile("android/link.html", link, null);
        }
        s.putFile("files/contract.pdf", pdf("Transport contract", "Carrier and shipper agree to the waybill terms."), null);
        s.putFile("files/invoice.pdf", pdf("Invoice", "Freight invoice issued by the platform."), null);
        s.putFile("files/avatar.png", png(64, 64, 0x9E9E9E), null);
        String[] colors = {"2F6BFF", "FF8A00", "E53935", "16AA68", "7E57C2", "00897B", "6D4C41", "546E7A"};
        for (int i = 0; i < colors.length; i++) {
            int c = Integer.parseInt(colors[i], 16);
            s.putFile("files/role_" + (i + 1) + ".png", png(96, 96, c), null);
            s.putFile("files/role_bar_" + (i + 1) + ".png", png(320, 60, c), null);
            s.putFile("files/banner_" + (i + 1) + ".png", png(640, 240, c), null);
            s.putFile("files/icon_" + (i + 1) + ".png", png(48, 48, c), null);
        }
        for (String sound : new String[]{"take_goods", "unload_goods", "capture_warn", "picking_up_goods", "change_car"}) {
            s.putFile("files/" + sound + ".wav", wav(440 + sound.length() * 20), null);
        }
        JsonElement pca = s.seed("pcadata");
        if (pca != null) {
            s.putFile("files/pcadata.json", Json.GSON.toJson(pca).getBytes(Json.UTF8), null);
        }
    }

    /** A one-colour RGB PNG. */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write((rgb >> 16) & 0xff);
                    raw.write((rgb >> 8) & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!d.finished()) {
                z.write(buf, 0, d.deflate(buf));
            }
            d.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream ih = new DataOutputStream(ihdr);
            ih.writeInt(w);
            ih.writeInt(h);
            ih.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(data.length);
        byte[] t = type.getBytes(Json.UTF8);
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }

    /** A one-page PDF with a title and a line of text (ASCII), with a correct cross-reference table. */
    static byte[] pdf(String title, String line) {
        String content = "BT /F1 18 Tf 72 760 Td (" + esc(title) + ") Tj ET\nBT /F1 11 Tf 72 730 Td (" + esc(line) + ") Tj ET\n";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "endstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            sb.append(String.format(Locale.ROOT, "%010d 00000 n \n", off));
        }
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(Json.UTF8);
    }

    private static String esc(String s) {
        return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    /** A short tone: 16-bit mono PCM WAV, 8 kHz, 0.3 s. */
    static byte[] wav(int hz) {
        int rate = 8000;
        int n = rate * 3 / 10;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int dataLen = n * 2;
        writeAscii(out, "RIFF");
        le32(out, 36 + dataLen);
        writeAscii(out, "WAVE");
        writeAscii(out, "fmt ");
        le32(out, 16);
        le16(out, 1);
        le16(out, 1);
        le32(out, rate);
        le32(out, rate * 2);
        le16(out, 2);
        le16(out, 16);
        writeAscii(out, "data");
        le32(out, dataLen);
        for (int i = 0; i < n; i++) {
            le16(out, (int) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream o, String s) {
        byte[] b = s.getBytes(Json.UTF8);
        o.write(b, 0, b.length);
    }

    private static void le32(ByteArrayOutputStream o, int v) {
        o.write(v & 0xff);
        o.write((v >> 8) & 0xff);
        o.write((v >> 16) & 0xff);
        o.write((v >> 24) & 0xff);
    }

    private static void le16(ByteArrayOutputStream o, int v) {
        o.write(v & 0xff);
        o.write((v >> 8) & 0xff);
    }
}
