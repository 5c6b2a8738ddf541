/*
 * Holds a frame tagged CHAP with an element id, start and end times in ms, start and end offsets
 * and its nested frames, and the constructor scans those frames for a text value. equals compares
 * every field, with nested frames compared by array content, while hashCode leaves the nested
 * frames out.
 */
package unnamed;

import java.util.Arrays;

public final class ChapterFrame extends BaseFrame implements FrameEntry {
    public final long endOffset;
    public final String elementId;
    public final int endMs;
    public final long startOffset;
    public final int startMs;
    public final BaseFrame[] subFrames;

    public ChapterFrame(String str, int i, int i2, long j, long j2, BaseFrame[] baseFrameArr) {
        super("CHAP");
        // Start may equal end, so a zero-length chapter passes; only a start after the end makes
        // the check false.
        Preconditions3.checkArgument(i <= i2);
        this.elementId = str;
        this.startMs = i;
        this.endMs = i2;
        int length = baseFrameArr.length;
        String title = null;
        int i3 = 0;
        // Stops at the first TextInfoFrame whose id matches and whose values list is non-empty,
        // and takes its first value. Frames of other types, and matching frames with no values,
        // are skipped.
        while (true) {
            if (i3 >= length) {
                break;
            }
            BaseFrame baseFrame = baseFrameArr[i3];
            if (baseFrame instanceof TextInfoFrame) {
                TextInfoFrame textInfoFrame = (TextInfoFrame) baseFrame;
                if (textInfoFrame.id.equals("") && !textInfoFrame.values.isEmpty()) {
                    title = (String) textInfoFrame.values.get(0);
                    break;
                }
            }
            i3++;
        }
        if (title != null) {
            new ChapterTitle(null, title);
        }
        this.startOffset = j;
        this.endOffset = j2;
        // The array is kept as passed, not copied, so later changes to it show through this frame
        // and through its equals.
        this.subFrames = baseFrameArr;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj == null || ChapterFrame.class != obj.getClass()) {
                return false;
            }
            ChapterFrame chapterFrame = (ChapterFrame) obj;
            if (this.startMs != chapterFrame.startMs || this.endMs != chapterFrame.endMs || this.startOffset != chapterFrame.startOffset || this.endOffset != chapterFrame.endOffset) {
                return false;
            }
            boolean z = this.elementId.equals(chapterFrame.elementId);
            return !z ? false : Arrays.equals(this.subFrames, chapterFrame.subFrames);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Multiplies through by 31, keeping only the low 32 bits of each offset, then adds the
        // elementId hash. For example, startMs 0, endMs 1000 and zero offsets give 516486567
        // before the id hash is added.
        int i = ((((527 + this.startMs) * 31 + this.endMs) * 31 + (int) this.startOffset) * 31 + (int) this.endOffset) * 31;
        return this.elementId.hashCode() + i;
    }
}
