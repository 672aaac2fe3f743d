/*
 * Computes the running bit cost of encoding stretches of a fixed text literal as QR segments, one
 * linked node per segment. Each node adds a header cost to its parent's totalBits when the mode or
 * character set changes, plus a payload cost chosen by the mode's ordinal. The last node's total
 * is therefore the cost of the whole chain.
 */
package app.qr;

import com.google.zxing.common.ECIEncoderSet;

import com.google.zxing.qrcode.decoder.Mode;

public final class SegmentCost {

    public final Mode mode;

    public final int start;
    public final int charCount;

    public final int length; 
    public final int totalBits;

    public final SegmentCost parent;

    public SegmentCost(ECIEncoderSet encoders, Mode mode, int start, int charsetIndex, int length, SegmentCost previous, com.google.zxing.qrcode.decoder.Version version) {
        this.mode = mode;
        this.start = start;
        // Only byte mode or the first node takes the given charset index; any other mode inherits
        // the previous node's index, which is stored in charCount.
        int charset = (mode == Mode.BYTE || previous == null) ? charsetIndex : previous.charCount;
        this.charCount = charset;
        this.length = length;
        this.parent = previous;
        int total = previous != null ? previous.totalBits : 0;
        // A switch is counted when a first byte-mode node uses a charset other than index 0, or
        // when the charset differs from the parent's.
        int charsetSwitch = (mode == Mode.BYTE && previous == null && charset != 0) || (previous != null && charset != previous.charCount) ? 1 : 0;
        if (previous == null || mode != previous.mode || charsetSwitch != 0) {
            // The header is a 4-bit mode indicator plus the version's count field; with an 8-bit
            // count field that is 12 bits.
            total += mode.getCharacterCountBits(version) + 4;
        }
        // Payload cost depends on the mode's position in its enum
        switch (mode.ordinal()) {
            case 1:
                // Ordinal 1 costs 4, 7 or 10 bits for one, two or more characters; ordinal 2 costs
                // 6 bits for one character and 11 otherwise.
                total += (length != 1) ? ((length != 2) ? 10 : 7) : 4;
                break;
            case 2:
                total += (length != 1) ? 11 : 6;
                break;
            case 4: {
                int byteCount = "00020126580014BR.GOV.BCB.PIX013600000000-0000-4000-8000-0000000000005204000053039865802BR5916NOME EXEMPLO LTD6009SAO PAULO622605221m7xTTPdzBm0guP4zgVwQK6304D30B"
                        .substring(start, length + start).getBytes(encoders.getCharset(charsetIndex)).length;
                total = total + 8 * byteCount;
                // A charset change in byte mode adds 12 more bits, 4 plus 8, on top of the 8 bits
                // per encoded byte.
                if (charsetSwitch != 0) {
                    total += 4;
                    total += 8;
                }
                break;
            }
            case 6:
                total += 13;
                break;
        }
        this.totalBits = total;
    }

}
