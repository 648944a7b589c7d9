/*
 * Converts between answer-sheet objects and little-endian byte arrays. readAnswer reads a leading
 * int code, builds the matching answer class and lets it read the rest from the same buffer. The
 * two serializers size the array as the sheet's reported length plus a leading gap of `version`
 * bytes, and the sheet writes after that gap.
 */
package belrenor.ux.teacher.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AnswerSheetCodec {
    private static AnswerItem readAnswer(byte[] data, int offset, Question question) {
        AnswerItem ans = null;
        ByteBuffer buffer = ByteBuffer.wrap(data, offset, data.length - offset);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The buffer starts at offset, so this reads the 4-byte code at offset..offset+3, and
        // readFrom then continues from offset + 4.
        int answerQuestionType = buffer.getInt();
        switch (answerQuestionType) {
            case 0:
                ans = new ChoiceAnswer();
                break;
            case 1:
                ans = new TrueFalseAnswer();
                break;
            case 2:
                ans = new CompleteAnswer();
                break;
            case 3:
                ans = new EssayAnswer();
                break;
            case 5:
                ans = new HandWrittingAnswer();
                break;
        }
        ans.readFrom(buffer, question);
        return ans;
    }

    private static byte[] serializeBlock(int version, AnswerSheet sheet) {
        // Example: version 4 and a 100-byte sheet give a 104-byte array; bytes 0-3 stay zero and
        // the sheet writes from index 4.
        int length = sheet.getByteLength() + version;
        byte[] bytes = new byte[length];
        ByteBuffer buffer = ByteBuffer.wrap(bytes, version, length - version);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        sheet.writeTo(buffer);
        return bytes;
    }

    private static byte[] serializeTail(int version, AnswerSheet sheet) {
        // Same layout as serializeBlock, but sized by getGradedSize to match writeGradedQuestions.
        int length = sheet.getGradedSize() + version;
        byte[] bytes = new byte[length];
        ByteBuffer buffer = ByteBuffer.wrap(bytes, version, length - version);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        sheet.writeGradedQuestions(buffer);
        return bytes;
    }
}
