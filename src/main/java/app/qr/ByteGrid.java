/*
 * Holds either a two-dimensional byte matrix (kind 0) or, when built from an XML resource, an
 * ArrayList (kind 1), with data typed as Object and cast at each use. The matrix is row-major,
 * data[y][x], so getCell and setCell take x first but index y first. toString renders text only
 * for kind 0. The XML constructor reads two styled attributes, storing one resource id in width
 * and the other in height, and inflates height's resource when its type is layout.
 */
package app.qr;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import androidx.constraintlayout.widget.ConstraintSet;

public final class ByteGrid {
    public final int kind;

    public int width;

    public int height;

    public final Object data;

    public ByteGrid(int width, int height) {
        this.kind = 0;
        // The outer array has height rows of width bytes each; for width 3 and height 2 it is
        // byte[2][3], so x must stay below width and y below height.
        this.data = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public byte getCell(int x, int y) {
        // Works only on kind 0; on a kind 1 grid the cast to byte[][] throws ClassCastException.
        return ((byte[][]) this.data)[y][x];
    }

    public void setCell(int x, int y, int value) {
        ((byte[][]) this.data)[y][x] = (byte) value;
    }

    public final String toString() {
        switch (this.kind) {
            case 0: {
                int w = this.width;
                int h = this.height;
                // Each cell prints two characters and each row one newline, so a 3-wide, 2-high
                // grid yields 2*6+2 = 14 characters, the same as this capacity.
                StringBuilder stringBuilder = new StringBuilder((h * 2 * w) + 2);
                int row = 0;
                while (row < h) {
                    byte[] rowData = ((byte[][]) this.data)[row];
                    int col = 0;
                    while (col < w) {
                        // Bytes 0 and 1 print as " 0" and " 1"; any other value, such as -1 or 2,
                        // prints two spaces so the columns stay aligned.
                        switch (rowData[col]) {
                            case 0: {
                                stringBuilder.append(" 0");
                                break;
                            }
                            case 1: {
                                stringBuilder.append(" 1");
                                break;
                            }
                            default:
                                stringBuilder.append("  ");
                                break;
                        }
                        col++;
                    }
                    stringBuilder.append('\n');
                    row++;
                }
                return stringBuilder.toString();
            }
            default:
                // Kind 1 has no matrix to print and uses Object's default text.
                return super.toString();
        }

    }

    public ByteGrid(Context context, XmlResourceParser xml) {
        this.kind = 1;
        ArrayList data = new ArrayList();
        this.data = data;
        // height starts at -1 and keeps that value unless the second attribute is present.
        this.height = -1;
        // constraintlayout's R.styleable.State: android:id, then constraints (0: the library's resources are not
        // linked in this build).
        TypedArray attrs = context.obtainStyledAttributes(Xml.asAttributeSet(xml), new int[] { android.R.attr.id, 0 });
        int count = attrs.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int index = attrs.getIndex(i);
            // Index 0 is the first entry of the requested attribute array; its resource id goes to
            // width, with the current width as the default.
            if (index == 0) {
                this.width = attrs.getResourceId(index, this.width);
            } else {
                if (index != 1) {
                    continue;
                }
                // Index 1 holds a reference; its id replaces height, and its resource type decides
                // whether it is inflated as a layout.
                this.height = attrs.getResourceId(index, this.height);
                int id = this.height;
                String typeName = context.getResources().getResourceTypeName(id);
                context.getResources().getResourceName(id);
                if ("layout".equals(typeName)) {
                    new ConstraintSet().clone((ConstraintLayout) LayoutInflater.from(context).inflate(id, null));
                }
            }
        }
        // TypedArray comes from a shared pool, so it is recycled once the loop has read every
        // value.
        attrs.recycle();
    }

}
