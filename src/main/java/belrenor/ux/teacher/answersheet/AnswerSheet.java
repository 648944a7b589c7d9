/*
 * Holds a quiz's questions, paper names, sheet name, class model, duration and student count, and
 * moves the questions between XML and a binary buffer. readTestXml reads the outer test element's
 * name and hands its first child element to readXml. readXml rebuilds the question list with one
 * Question and a matching AnswerItem per supported style. writeTo lays out the whole sheet and
 * getByteLength gives its size; writeGradedQuestions writes only gradable answers and
 * getGradedSize gives that size. Neither writer sets byte order on the buffer.
 */
package belrenor.ux.teacher.answersheet;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class AnswerSheet {
    /**
     * getPaperCount checks this for null because setPapers stores whatever reference it is given.
     */
    private List<String> papers = new ArrayList<String>();
    /**
     * setQuestions and getQuestions share this list by reference, so outside edits to it change
     * the sheet.
     */
    private List<Question> questions = new ArrayList<Question>();
    private int duration;
    private int studentCount;
    private String classModel;
    private String sheetName;

    /**
     * Writes version 2.0 and a questionCount attribute. readXml ignores questionCount and counts
     * the Question children it finds instead.
     */
    private Element toXml(Document doc) {
        Element element = doc.createElement("AnswerSheet");
        element.setAttribute("answerSheetVserion", "2.0");
        element.setAttribute("questionCount",
                String.valueOf(this.questions.size()));
        for (int i = 0; i < this.questions.size(); i++) {
            element.appendChild(this.questions.get(i).toXml(doc));
        }
        return element;
    }

    /**
     * Only papers and questions are emptied; name, class model, duration and student count keep
     * their values.
     */
    public final void clear() {
        this.papers.clear();
        this.questions.clear();
    }

    public final void setStudentCount(int count) {
        this.studentCount = count;
    }

    public final void setClassModel(String model) {
        this.classModel = model;
    }

    /**
     * Layout: a short with the name length in UTF-16 units, a short with the question count, one
     * zero byte, the name as UTF-16LE without a byte order mark, each question's bytes, then a
     * zero short. Example: the name "Quiz" is 8 bytes, so the first short is 4.
     */
    public final void writeTo(ByteBuffer buf) {
        try {
            byte[] nameBytes = this.sheetName.getBytes("UnicodeLittleUnmarked");
            buf.putShort((short) (nameBytes.length / 2));
            buf.putShort((short) this.questions.size());
            buf.put((byte) 0);
            buf.put(nameBytes);
            for (int i = 0; i < this.questions.size(); i++) {
                this.questions.get(i).writeTo(buf);
            }
            buf.putShort((short) 0);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public final void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    /**
     * Accepts version 1.0 or 2.0 on the root element and throws InvalidVersionException for
     * anything else. The question list is replaced by a new one before parsing, so an exception
     * part way through leaves only the questions read up to that point.
     */
    public final void readXml(Element root) throws InvalidVersionException {
        Question question;
        AnswerItem answer;
        String version = root.getAttribute("answerSheetVserion");
        if (version.equals("1.0") || version.equals("2.0")) {
            this.questions = new ArrayList<Question>();
            Element child = AnswerSheetUtils.firstElementSibling(root
                    .getFirstChild());
            while (child != null) {
                question = null;
                answer = null;
                // Under DOM a missing questionNumber or style attribute reads as an empty string,
                // and Integer.valueOf then throws NumberFormatException.
                int domNumber = Integer.valueOf(child
                        .getAttribute("questionNumber"));
                int style = Integer.valueOf(child
                        .getAttribute("style"));
                Element answerNode = null;
                switch (style) {
                // A choice question's first child element holds the choice count, and the element
                // after it holds the answer.
                case 0:
                    Element cntNode = AnswerSheetUtils
                            .firstElementSibling(child.getFirstChild());
                    int choiceCount = Integer.valueOf(cntNode.getTextContent());
                    question = new ChoiceQuestion(domNumber);
                    answer = new ChoiceAnswer();
                    ((ChoiceQuestion) question).setStyle(choiceCount);
                    answerNode = AnswerSheetUtils
                            .firstElementSibling(cntNode.getNextSibling());
                    break;
                case 1:
                    question = new TrueFalseQuestion(domNumber);
                    answer = new TrueFalseAnswer();
                    answerNode = AnswerSheetUtils.firstElementSibling(child
                            .getFirstChild());
                    break;
                case 2:
                    Element blankCountNode;
                    int blankStyle;
                    question = new CompleteQuestion(domNumber);
                    answer = new CompleteAnswer();
                    // Version 1.0 has no blank count element, so the blank style defaults to 1 and
                    // the first child is the answer. In 2.0 the count element comes first and the
                    // answer follows it.
                    if (version.equals("1.0")) {
                        blankCountNode = null;
                        blankStyle = 1;
                        answerNode = AnswerSheetUtils.firstElementSibling(child
                                .getFirstChild());
                    } else if (version.equals("2.0")) {
                        blankCountNode = AnswerSheetUtils
                                .firstElementSibling(child.getFirstChild());
                        blankStyle = Integer.valueOf(blankCountNode
                                .getTextContent());
                        answerNode = AnswerSheetUtils
                                .firstElementSibling(blankCountNode
                                        .getNextSibling());
                    } else {
                        blankCountNode = null;
                        blankStyle = 0;
                    }
                    ((CompleteQuestion) question).setStyle(blankStyle);
                    break;
                case 3:
                    question = new EssayQuestion(domNumber);
                    answer = new EssayAnswer();
                    answerNode = AnswerSheetUtils.firstElementSibling(child
                            .getFirstChild());
                    break;
                default:
                    // A style with no question class is skipped.
                    child = AnswerSheetUtils.firstElementSibling(child.getNextSibling());
                    continue;
                }
                // With no answer element the answer is reset to empty instead of being read.
                if (answerNode == null) {
                    answer.reset();
                } else {
                    answer.fromXml(version, answerNode);
                }
                question.setAnswer(answer);
                question.setLabel(String.valueOf(domNumber));
                this.questions.add(question);
                child = AnswerSheetUtils.firstElementSibling(child
                        .getNextSibling());
            }
            return;
        }
        throw new InvalidVersionException();
    }

    public final String getClassModel() {
        return this.classModel;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setSheetName(String name) {
        this.sheetName = name;
    }

    /**
     * Makes two passes. The first counts gradable answers so that the count short can come before
     * them. The second writes each gradable answer as its question number short followed by the
     * answer's own bytes. With nothing gradable, only a zero count is written.
     */
    public final void writeGradedQuestions(ByteBuffer buf) {
        int i;
        short gradableCount = (short) 0;
        for (i = 0; i < this.questions.size(); i++) {
            if (this.questions.get(i).getAnswer().isGradable()) {
                gradableCount++;
            }
        }
        buf.putShort(gradableCount);
        if (gradableCount > 0) {
            for (i = 0; i < this.questions.size(); i++) {
                if (this.questions.get(i).getAnswer().isGradable()) {
                    buf.putShort((short) this.questions.get(i).getNumber());
                    this.questions.get(i).getAnswer().writeTo(buf);
                }
            }
        }
    }

    /**
     * Counts 5 header bytes, the name bytes, 2 trailer bytes and 8 bytes per question. Example: 3
     * questions and the name "Quiz" (8 bytes) give 24 + 8 + 5 + 2 = 39. Returns -1 when the
     * charset is missing.
     */
    public final int getByteLength() {
        try {
            return ((this.questions.size() << 3) + ((this.sheetName
                    .getBytes("UnicodeLittleUnmarked").length + 5) + 2));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public final void setPapers(List<String> papers) {
        this.papers = papers;
    }

    /**
     * Checks answerSheetTestVersion on the outer element and sets the sheet name. It then passes
     * the first child element to readXml, which checks its own version attribute separately.
     * Because the name is set first, it stays set even when readXml throws.
     */
    public final void readTestXml(Element root) throws InvalidVersionException {
        String version = root
                .getAttribute("answerSheetTestVersion");
        if (version.equals("1.0") || version.equals("2.0")) {
            String name = root.getAttribute("answerSheetName");
            Element child = AnswerSheetUtils.firstElementSibling(root
                    .getFirstChild());
            setSheetName(name);
            readXml(child);
            return;
        }
        throw new InvalidVersionException();
    }

    /**
     * Mirrors writeGradedQuestions: 2 bytes for the count, plus 2 for the number and
     * getSerializedSize for each gradable answer. Example: answers of sizes 4 and 6 give 2 + 6 + 8
     * = 16. This matches the written length only if each answer's writeTo writes getSerializedSize
     * bytes.
     */
    public final int getGradedSize() {
        int size = 0 + 2;
        for (int i = 0; i < this.questions.size(); i++) {
            if (this.questions.get(i).getAnswer().isGradable()) {
                size = (size + 2) + this.questions.get(i).getAnswer()
                        .getSerializedSize();
            }
        }
        return size;
    }

    public final String getSheetName() {
        return this.sheetName;
    }

    public final List<Question> getQuestions() {
        return this.questions;
    }

    public final List<String> getPapers() {
        return this.papers;
    }

    public final int getStudentCount() {
        return this.studentCount;
    }

    public final int getDuration() {
        return this.duration;
    }

    /**
     * A null list, which setPapers(null) can leave, counts as zero papers.
     */
    public final int getPaperCount() {
        return this.papers == null ? 0 : this.papers.size();
    }

    @Override
    public final String toString() {
        String str = "{class-AnswerSheet}[Answer sheet name]" + this.sheetName + "[Question]";
        for (int i = 0; i < this.questions.size(); i++) {
            str = str + "question :" + i + " is " + this.questions.get(i).toString();
        }
        str = str + "mPapers count: " + this.papers.size();
        str = str + "mQuestions count: " + this.questions.size();
        return str + "mDuration: " + this.duration;
    }

    /**
     * A new ByteBuffer is big-endian, and neither writer here changes the order, so this has to
     * run on the buffer before writing if little-endian output is wanted.
     */
    public static void setLittleEndian(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] nullBytes() {
        return null;
    }
}
