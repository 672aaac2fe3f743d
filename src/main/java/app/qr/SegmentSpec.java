/*
 * Describes one segment of the fixed text literal: its zxing mode, its start offset and length,
 * and an index into an ECIEncoderSet. getByteCount gives the encoded size for byte mode and the
 * character count for any other mode. toString prints the mode and, in parentheses, either the
 * charset name for ECI segments or the substring with characters outside printable ASCII shown as
 * dots.
 */
package app.qr;

import com.google.zxing.common.ECIEncoderSet;
import com.google.zxing.qrcode.decoder.Mode;

public final class SegmentSpec {
    public final Mode mode;

    public final int start;

    public final int length;

    public final int index;

    public final ECIEncoderSet encoders;

    public SegmentSpec(ECIEncoderSet encoders, Mode mode, int start, int index, int length) {
        this.encoders = encoders;
        this.mode = mode;
        this.start = start;
        this.index = index;
        this.length = length;
    }

    public final int getByteCount() {
        // Byte mode counts bytes after encoding with the indexed charset. For example, a
        // 3-character substring that contains one character taking two bytes in that charset
        // counts as 4, not 3.
        return (this.mode == Mode.BYTE) ? "00020126580014BR.GOV.BCB.PIX013600000000-0000-4000-8000-0000000000005204000053039865802BR5916NOME EXEMPLO LTD6009SAO PAULO622605221m7xTTPdzBm0guP4zgVwQK6304D30B"
                .substring(this.start, this.length + this.start)
                .getBytes(this.encoders.getCharset(this.index)).length : this.length;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.mode);
        stringBuilder.append('(');
        if (this.mode == Mode.ECI) {
            stringBuilder.append(this.encoders.getCharset(this.index).displayName());
        } else {
			String str = "00020126580014BR.GOV.BCB.PIX013600000000-0000-4000-8000-0000000000005204000053039865802BR5916NOME EXEMPLO LTD6009SAO PAULO622605221m7xTTPdzBm0guP4zgVwQK6304D30B"
                    .substring(this.start, this.length + this.start);

            StringBuilder stringBuilder2 = new StringBuilder();
            for (int i = 0; i < str.length(); i++)
                stringBuilder2.append((str.charAt(i) >= ' ' && str.charAt(i) <= '~') ? Character.valueOf(str.charAt(i)) : '.');
            stringBuilder.append(stringBuilder2.toString());
        }
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

}
