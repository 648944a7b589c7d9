/*
 * Renders a stored answer sheet into HTML reports: a summary page and one page per student. The
 * summary page lists each student's answered and unanswered counts, plus each question's correct
 * rate and how the answers were spread. Each student page sets that student's answers beside the
 * teacher's. getTypeCode drives the export: it allocates the shared byte buffer, fills the header
 * templates with localized labels and loads the sheet by title into g_testInfo, g_testPaper and
 * studentAnswers. It then writes the summary into a new folder under subtitle, creates a pics
 * folder and calls exportStudents, which rewinds and refills the same buffer for each student
 * file. Because templates are formatted in place and subtitle is extended, the export path expects
 * one getTypeCode call per instance, with isExported asked before it.
 */
package belrenor.ux.teacher.answersheet;

import android.content.res.Resources;
import android.text.TextUtils;

import belrenor.classroom.teacher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class AnswerSheetExporter extends AnswerSheetLabels {

    /**
     * Document head with the page CSS, ending inside the opening wrap div; its single %s becomes
     * the page title, and each "%%" turns into a literal % when writeHtmlHead formats it.
     */
    private String htmlHeaderFormat = "<!DOCTYPE html>" +
            "<html><head>" +
            "<meta http-equiv=Content-Type content=\"text/html;charset=utf-8\">" +
            "<title>%s</title>" +
            "<style type=\"text/css\">" +
            "html{background:#FFF;color:#333;font:12px/18px Arial, Verdana, sans-serif;}" +
            "body,div,th,td{margin:0;padding:0}" +
            "table{border-collapse:collapse;border-spacing:0}" +
            "body{text-align:center;}" +
            ".wrap{margin: 0 auto;width:980px;}" +
            ".mt40{margin-top:40px;}" +
            ".tc{text-align:center;}" +
            ".table{width:100%%;border:2px solid #5cacee;border-top-width:0;border-collapse:collapse;text-align:left;}" +
            ".table thead td{color:#FFF;font-weight:bold;background-color:#5cacee;border-right:2px solid #FFF;}" +
            ".table thead td.last-col{border-right:2px solid #5cacee;}" +
            ".table td{border-bottom:1px solid #5cacee;border-left:0px solid #5cacee;height:22px;font-size:12px;padding-0:10px;}" +
            ".table-striped tbody > tr:nth-child(odd) > td, .table-striped tbody > tr:nth-child(odd) > th {background-color: #f9f9f9;}" +
            ".table-head{width:850px;margin:10px auto 0;border-width:0;border-collapse:separate;border-spacing:4px;}" +
            ".table-head th{font-size:16px;font-weight:bold;text-align:right;}" +
            ".table-head td{text-align:left;padding-left:20px;border-width:0;}" +
            ".correct{font-size:14px;font-weight:bold;color:black}" +
            ".wrong{font-size:14px;font-weight:bold;}" +
            "</style></head><body><div class=\"wrap\">";
    /**
     * Closes the wrap div opened by htmlHeaderFormat, so it must follow every page written after
     * writeHtmlHead.
     */
    private String htmlFooterFormat = "</div></body></html>";
    /**
     * One row of the student table: student id, answered count, unanswered count, in the column
     * order of studentHeaderFormat.
     */
    private String statRowFormat = "<tr><td>%s</td><td>%s</td><td>%s</td></tr>";
    private String tbodyEndFormat = "</tbody></table>";
    /**
     * One row of the question table: number, type label, correct rate (right aligned) and the
     * answer distribution (centered), matching the four header cells of questionHeaderFormat.
     */
    private String resultRowFormat = "<tr><td>%s</td><td>%s</td><td align=\"right\">%s</td>"
            + "<td align=\"center\">%s</td></tr>";
    private String tableEndFormat = "</tbody></table>";
    /**
     * One row of the student detail table: number, type, student answer, teacher answer and mark,
     * in the column order of answerHeaderFormat.
     */
    private String detailRowFormat = "<tr><td>%s</td><td>%s</td><td>%s</td>"
            + "<td>%s</td><td>%s</td></tr>";
    private String closeTableFormat = "</table>";
    /**
     * Highlights an option that is part of the teacher answer as "label:count".
     */
    private String correctSpanFormat = "<span class=\"correct\">%s:%d</span>";
    /**
     * Highlights a blank text that equals the teacher answer, underlined, with the number of
     * students who wrote it in parentheses.
     */
    private String correctUnderlineFormat = "<span class=\"correct\"><u>%s</u>(%d)</span>";
    /**
     * Mark cells written into the detail table's last column: correctMark for an answer equal to
     * the teacher's, wrongMark otherwise.
     */
    private String correctMark = "<span class=\"correct\">&radic;</span>";
    private String wrongMark = "<span class=\"wrong\">&Chi;</span>";
    // The header templates are formatted once with the labels; the value cells stay "%s".
    private String summaryHeaderFormat = "<tr><th>%s</th><td>%s</td></tr><tr><th>%s</th>"
            + "<td>%s</td></tr><tr><th>%s</th><td>%s</td></tr><tr><th>%s</th>"
            + "<td>%s</td></tr><tr><th>%s</th><td>%s</td></tr>";
    /**
     * Opens the three-column student table and its tbody; tbodyEndBytes closes both afterwards.
     */
    private String studentHeaderFormat = "<table class=\"table table-striped mt40\"><thead><tr><td>%s</td>"
            + "<td>%s</td><td  class=\"last-col\">%s</td></tr>"
            + "</thead><tbody>";
    /**
     * Opens the four-column question table; its labels are filled once, after which the bytes are
     * appended as they are, without another format pass.
     */
    private String questionHeaderFormat = "<table class=\"table table-striped mt40\"><thead><tr><td width=\"10%%%%\">%s</td>"
            + "<td width=\"20%%%%\">%s</td><td width=\"20%%%%\" align=\"right\">%s</td>"
            + "<td width=\"50%%%%\" class=\"last-col\" align=\"center\">%s</td></tr></thead><tbody>";
    /**
     * Student page head: five label/value pairs whose labels are filled once and whose value cells
     * stay "%s" for writeStudentInfo.
     */
    private String studentInfoFormat = "<tr><th>%s</th><td>%s</td></tr><tr><th>%s</th>"
            + "<td>%s</td></tr><tr><th>%s</th><td>%s</td></tr><tr><th>%s</th><td>"
            + "%s</td></tr><tr><th>%s</th><td>%s</td></tr>";
    /**
     * Opens the five-column detail table; closeTableBytes ends it after the detail rows.
     */
    private String answerHeaderFormat = "<table class=\"table table-striped mt40\"><thead><tr><td width=\"10%%%%\">%s</td>"
            + "<td width=\"20%%%%\">%s</td><td width=\"30%%%%\">%s</td><td width=\"30%%%%\">%s</td>"
            + "<td width=\"10%%%%\" class=\"last-col\">%s</td></tr></thead><tbody>";
    /**
     * Wrappers around the label/value head table on the summary and student pages.
     */
    private String summaryOpenHtml = "<div class=\"tc\"><table class=\"table table-head\">";
    private String summaryCloseHtml = "</table></div>";
    private String studentOpenHtml = "<div class=\"tc\"><table class=\"table table-head\">";
    private String studentCloseHtml = "</table></div>";
    /**
     * UTF-8 forms of the fixed fragments, built once by getTypeCode (or initTemplates) and
     * appended with appendBytes; they stay null until then.
     */
    private byte[] htmlEndBytes;
    private byte[] tbodyEndBytes;
    private byte[] tableEndBytes;
    private byte[] closeTableBytes;
    private byte[] questionTableHeadBytes;
    private byte[] studentTableHeadBytes;
    private byte[] answerTableHeadBytes;
    private byte[] pageHeadOpenBytes;
    private byte[] pageHeadCloseBytes;
    private byte[] studentPageOpenBytes;
    private byte[] studentPageCloseBytes;
    /**
     * Data loaded by getTypeCode, exportSheet or isExported and shared by every row builder; they
     * must be loaded before any build or write method runs.
     */
    private AnswerSheetTestInfo g_testInfo;
    private AnswerSheet g_testPaper;
    private List<StudentAnswer> studentAnswers;
    /**
     * Shared output buffer: each page is appended from position zero after a rewind, and the file
     * receives array bytes 0 up to position.
     */
    private ByteBuffer output;
    /**
     * Capacity in bytes of each output buffer; a page longer than this makes ByteBuffer.put throw
     * BufferOverflowException, which the IOException handler in getTypeCode does not catch.
     */
    private static int bufferSize = 2097152;
    /**
     * Both %s take the same relative path, so a 100 by 100 thumbnail links to the full image
     * opened in a new tab.
     */
    private String imageLinkFormat = "<a href=\"%s\" target=\"_blank\"><img src=\"%s\" width=\"100\" height=\"100\"></a>";
    /**
     * Folder that buildImageLink copies handwriting images into; getTypeCode sets it before
     * exportStudents runs.
     */
    private String picsDir;

    /**
     * subtitle serves as the base output folder and title as the key passed to
     * AnswerSheetStore.loadSheet.
     */
    public AnswerSheetExporter(String subtitle, String title, Resources resources) {
        super(subtitle, title, resources);
    }

    /**
     * Turns an answer into HTML text by question style; style 4 and unknown styles give an empty
     * string.
     */
    private String formatAnswer(AnswerItem answer, int questionPattern) {
        String answerFormat = "";
        switch (questionPattern) {
        //选择题
        case 0:
            // Appends the label of every chosen index, each followed by one &nbsp;; for choices
            // {0,2} the result is choiceLabels[0]&nbsp;choiceLabels[2]&nbsp;.
            for (Iterator<Integer> iterator = answer.asScoreAnswer().getChoices().iterator(); iterator.hasNext(); ) {
                Integer index = iterator.next();
                answerFormat += AnswerSheetUtils.choiceLabels[index];
                answerFormat += "&nbsp;";
            }
            break;
        //判断题
        case 1:
            // Value 0 maps to trueAnswerLabel and 1 to falseAnswerLabel; any other value leaves
            // the string empty.
            int state = answer.asTextAnswer().getValue();
            if (state == 0) {
            	answerFormat = trueAnswerLabel;
            } else if (1 == state) {
            	answerFormat = falseAnswerLabel;
            }
            break;
        //填空题
        case 2:
            // Numbers each blank from 1 and separates them with <br> but adds none after the last,
            // so blanks ["x","y"] give "1.&nbsp;&nbsp;&nbsp;x<br>2.&nbsp;&nbsp;&nbsp;y".
            List<String> answers1 = answer.asChoiceAnswer().getBlankContexts(0);
            int count = 0;
            for (String text : answers1) {
                answerFormat += String.format("%d.&nbsp;&nbsp;&nbsp;%s", ++count, TextUtils.htmlEncode(text));
                if (count < answers1.size()) {
                    answerFormat += "<br>";
                }
            }
            break;
        //回答题
        case 3:
            // Free text is HTML-encoded so markup characters in it show as text.
            answerFormat = TextUtils.htmlEncode(answer.asFillAnswer().getText());
            break;
        //手写题
        case 5:
            // Returned unencoded because buildDetailRows treats this text as an image file path
            // and replaces it with a link.
            answerFormat = answer.asOtherAnswer().getText();
            break;
        default:
            break;
        }
        return answerFormat;
    }

    /**
     * Linear search by student id; returns the first match, or null when the list is empty or has
     * no match.
     */
    private static AnswerDisplayInfo findStat(String studentNumber, List<AnswerDisplayInfo> stats) {
        AnswerDisplayInfo answerDisplayInfo2 = null;
        for (Iterator<AnswerDisplayInfo> iterator = stats.iterator(); iterator.hasNext();) {
        	AnswerDisplayInfo answerDisplayInfo1 = iterator.next();
            if (answerDisplayInfo1.studentId.compareTo(studentNumber) == 0) {
                answerDisplayInfo2 = answerDisplayInfo1;
                break;
            }
        }
    	return answerDisplayInfo2;
    }

    /**
     * The subtitle becomes the <title> of the page; the summary passes the sheet name and student
     * pages pass the student id.
     */
    private void writeHtmlHead(String subTitle) throws UnsupportedEncodingException {
        writeFormatted(htmlHeaderFormat, subTitle);
    }

    /**
     * Fills the student page head; name receives the argument, and callers pass the student id
     * there.
     */
    private void fillInfo(String studentName, SheetMeta info) {
        info.name = studentName;
        info.sheetName = g_testInfo.getSheetName();
        info.classModel = g_testInfo.getClassModel();
        info.testTime = g_testInfo.getTestTime();
        info.duration = String.valueOf(g_testPaper.getDuration());
    }

    /**
     * Formats, encodes as UTF-8 and appends at the buffer position; the charset name is a standard
     * one on the Java platform, so the declared exception is not raised in practice.
     */
    private void writeFormatted(String formatStr, Object... arg) throws UnsupportedEncodingException {
        appendBytes(String.format(formatStr, arg).getBytes("utf-8"));
    }

    // Counts the answered and unanswered questions of every student.
    private void collectStats(List<AnswerDisplayInfo> stats) {
    	// Cleared first so the list reflects only the current studentAnswers.
    	stats.clear();
        // qCount is the number of questions, the ceiling for each student's answered count.
        for (int i = 0, count = studentAnswers.size(),
                qCount = g_testPaper.getQuestions().size(); i < count; ++i) {
            String answerStudentId = studentAnswers.get(i).getStudentId();
            AnswerDisplayInfo stat = null;
            // Finds the stat for this student, so stats keep the order in which students first
            // appear in studentAnswers; students with no answer records get no entry.
            for (Iterator<AnswerDisplayInfo> iterator = stats.iterator(); iterator.hasNext(); ) {
            	AnswerDisplayInfo answerDisplayInfo1 = iterator.next();
                if (answerDisplayInfo1.studentId.compareTo(answerStudentId) == 0) {
                	stat = answerDisplayInfo1;
                    break;
                }
            }
            if (stat == null) {
                stat = new AnswerDisplayInfo();
                stat.studentId = answerStudentId;
                stats.add(stat);
            }
            // Only gradable answers count as answered; a record that is not gradable still creates
            // the student's entry.
            if (studentAnswers.get(i).getAnswer().isGradable()) {
                ++stat.answeredCount;
            }
            // Texts are recomputed on each record, so after the last one they hold the totals:
            // with 10 questions and 2 gradable of 3 records, a student shows 2 answered and 8
            // unanswered.
            stat.answeredText = String.valueOf(stat.answeredCount);
            stat.unansweredCount = qCount - stat.answeredCount;
            stat.unansweredText = String.valueOf(stat.unansweredCount);
        }
    }

    /**
     * Same fields as fillInfo but with the student count and no name, for the summary head.
     */
    private void fillReportInfo(SheetMeta report) {
        report.sheetName = g_testInfo.getSheetName();
        report.classModel = g_testInfo.getClassModel();
        report.studentCount = String.valueOf(g_testInfo.getStudentCount());
        report.testTime = g_testInfo.getTestTime();
        report.duration = String.valueOf(g_testPaper.getDuration());
    }

    /**
     * ByteBuffer.put copies the bytes at the current position and advances it, which is what the
     * file writers read as the page length.
     */
    private void appendBytes(byte[] b) {
        output.put(b);
    }

    /**
     * Linear scan returning the first option whose label matches, or null when none does or the
     * list is empty.
     */
    private static AnswerOption findOption(String selectionShowKey, List<AnswerOption> options) {
    	AnswerOption answerOption2 = null;
        for (Iterator<AnswerOption> iterator = options.iterator(); iterator.hasNext(); ) {
        	AnswerOption answerOption1 = iterator.next();
        	if (selectionShowKey == answerOption1.label) {
        		answerOption2 = answerOption1;
                break;
            }
        }
        return answerOption2;
    }

    /**
     * Recomputes the stats on each call; with a null id it writes every student's row, otherwise
     * only the row whose id equals the argument.
     */
    private void writeStatRows(String studentId) throws UnsupportedEncodingException {
        List<AnswerDisplayInfo> stats = new ArrayList<AnswerDisplayInfo>();
        collectStats(stats);
        for (AnswerDisplayInfo answerDisplayInfo1 : stats) {
            if (studentId == null) {
                writeFormatted(statRowFormat, answerDisplayInfo1.studentId, answerDisplayInfo1.answeredText, answerDisplayInfo1.unansweredText);
            } else if (studentId.equals(answerDisplayInfo1.studentId)) {
                writeFormatted(statRowFormat, answerDisplayInfo1.studentId, answerDisplayInfo1.answeredText, answerDisplayInfo1.unansweredText);
            }
        }
    }

    // One row per question: number, type, correct rate and the distribution of the students' answers.
    private void buildResultRows(List<AnswerTextHolder> rows) {
        // Builds one AnswerTextHolder per question, in the order of g_testPaper questions.
        rows.clear();
        for (Question q : g_testPaper.getQuestions()) {
            AnswerTextHolder row = new AnswerTextHolder();
            row.titleText = String.valueOf(q.getNumber());
            List<AnswerOption> options = new ArrayList<AnswerOption>();
            int optionCount = 0;
            switch (q.getStyle()) {
                // One option per choice with zero count; option i matches choice index i, which
                // lets the tally below call options.get(choice).
                case 0:
                	row.bodyText = choiceLabel;
                    optionCount = q.asFillBlank().getChoiceCount();
                    for (int i = 0; i < optionCount; ++i) {
                        AnswerOption o = new AnswerOption();
                        o.label = AnswerSheetUtils.choiceLabels[i];
                        o.count = 0;
                        options.add(o);
                    }
                    break;
                // Option 0 counts the value 0 (true) and option 1 the value 1 (false), matching
                // formatAnswer.
                case 1:
                	row.bodyText = trueFalseLabel;
                    AnswerOption op = new AnswerOption();
                    op.label = trueAnswerLabel;
                    op.count = 0;
                    
                    AnswerOption oo = new AnswerOption();
                    oo.label = falseAnswerLabel;
                    oo.count = 0;
                    options.add(op);
                    options.add(oo);
                    break;
                // A single option whose optionCounts list gets one text-to-count map per blank.
                case 2:
                	row.bodyText = completionLabel;
                    AnswerOption selectionOption1 = new AnswerOption();
                    options.add(selectionOption1);
                    break;
                // Essay and handwriting questions get no options, so the statistics branch below
                // skips them and their row keeps only number and type.
                case 3:
                	row.bodyText = essayLabel;
                    break;
                case 5:
                	row.bodyText = handwritingLabel;
                    break;
                default:
                    break;
            }
            // only choice, true/false and completion questions with a teacher answer get statistics
            if ((q.getStyle() == 0 || 1 == q.getStyle() || 2 == q.getStyle()) &&
                    q.getAnswer().isGradable()) {
                // Scans every student answer and keeps the ones whose index equals this question's
                // number.
                int correctCount = 0;
                for (Iterator<StudentAnswer> iterator = studentAnswers.iterator(); iterator.hasNext(); ) {
                	StudentAnswer sa = iterator.next();
                    if (q.getNumber() == sa.getIndex()) {
                        // A student counts as correct when the whole answer equals the teacher
                        // answer.
                        if (q.getAnswer().equals(sa.getAnswer())) {
                            ++correctCount;
                        }
                        switch (q.getStyle()) {
                            case 0:
                            	// Each chosen index adds one to its option, so one student
                            	// choosing two options raises two counts.
                            	for (Iterator<Integer> answerIterator = sa.getAnswer().asScoreAnswer().getChoices().iterator();
                            			answerIterator.hasNext(); ) {
                                    options.get(answerIterator.next()).count += 1;
                                }
                                break;

                            case 1:
                            	AnswerOption tmp = null;
                            	// Values other than 0 and 1 are not tallied.
                            	switch (sa.getAnswer().asTextAnswer().getValue()) {
                                	case 0:
                                		tmp = options.get(0);
                                		tmp.count++;
                                    break;
                                	case 1:
                                		tmp = options.get(1);
                                		tmp.count++;
                                    break;
                            	}
                                break;
                            case 2:
                            	// The per-blank maps are created from the first matching student
                            	// answer, so blankCount below equals that student's number of
                            	// blanks.
                            	List<String> blanks = sa.getAnswer().asChoiceAnswer().getBlankContexts(0);
                            	AnswerOption selectionOption = options.get(0);
                            	// The for loop alone is the body of this braceless if, so the maps
                            	// are created only once per question.
                            	if (selectionOption.optionCounts.isEmpty())
                            		for(int i = 0; i < blanks.size(); ++i) {
                            				HashMap<String, Integer> text = new HashMap<String, Integer>();
                            				selectionOption.optionCounts.add(text);
                            		}
                            		
                            	int answerCount = blanks.size();
                            	// Counts each exact blank text per position: blank 1 answered
                            	// "cat", "cat", "dog" by three students gives {cat=2, dog=1}.
                            	for (int k = 0; k < answerCount; ++k) {
                            		String answer = blanks.get(k);
                            		Map<String, Integer> selectionMap = selectionOption.optionCounts.get(k);
                            		Integer count = selectionMap.get(answer);
                            		if (count == null) {
                            			selectionMap.put(answer, 1);
                            		} else {
                            			selectionMap.put(answer, ++count);
                            		}
                            	}
                                break;
                            default:
                                break;
                        }
                    }
                }
                switch (q.getStyle()) {
                    case 0:
                    	// Each option is written as "label:count" followed by four &nbsp;, wrapped
                    	// in correctSpanFormat when its index is in the teacher answer's choices.
                    	for (int i = 0; i < optionCount; ++i) {
                            boolean isCorrectChoice = false;
                            for (Iterator<Integer> iterator = q.getAnswer().asScoreAnswer().getChoices().iterator(); iterator.hasNext();) {
                                Integer number1 = iterator.next();
                                if (number1.intValue() == i) {
                                    isCorrectChoice = true;
                                }
                            }
                            String format;
                            if (isCorrectChoice) {
                            	format = String.format(correctSpanFormat, options.get(i).label, options.get(i).count);
                            } else {
                            	format = String.format("%s:%d", options.get(i).label, options.get(i).count);
                            }
                            format += "&nbsp;&nbsp;&nbsp;&nbsp;";
                            row.extraText += format;
                        }
                    	break;
                    case 1:
                    	String trueString = null;
                    	String falseString = null;
						// Teacher value 0 highlights the true count; any other value highlights
						// the false count.
						int index = q.getAnswer().asTextAnswer().getValue();
                        if (index == 0) {
                        	trueString = String.format(correctSpanFormat, trueAnswerLabel, options.get(0).count);
                        	falseString = String.format("%s:%d", falseAnswerLabel, options.get(1).count);
                        } else {
                        	trueString = String.format("%s:%d", trueAnswerLabel, options.get(0).count);
                        	falseString = String.format(correctSpanFormat, falseAnswerLabel, options.get(1).count);
                        }
                        row.extraText = trueString;
                        row.extraText += "&nbsp;&nbsp;&nbsp;&nbsp;";
                        row.extraText += falseString;
                    	break;
                    case 2:
                    	// When no student answered, optionCounts is empty, blankCount is 0 and
                    	// nothing is appended.
                    	AnswerOption selectionOption = options.get(0);
                    	List<String> tAnswers = q.getAnswer().asChoiceAnswer().getBlankContexts(0);
                    	int answerIndex = 1;
                    	int blankCount = selectionOption.optionCounts.size();
                    	for(int i = 0; i < blankCount; ++i) {
                    		// The teacher text for blank i; each blank line starts with its
                    		// 1-based number.
                    		String tAnswer = tAnswers.get(i);
                    		String format = "%d.";
                    		String answer = String.format(format, answerIndex++);
                    		Map<String, Integer> selectionMap = selectionOption.optionCounts.get(i);
                    		// HashMap order is unspecified, so the order of texts within a blank
                    		// line can vary between runs.
                    		for (Map.Entry<String, Integer> entry : selectionMap.entrySet()) {
                    			String key = entry.getKey();
                    			Integer value = entry.getValue();
                    			// Empty student texts are left out of the distribution.
                    			if (!key.isEmpty()) {
	                    			if (tAnswer.compareTo(key) == 0) {
	                    				// E.g. teacher "cat" with {cat=2, dog=1} yields "1.<span
	                    				// class=\"correct\"><u>cat</u>(2)</span>;&nbsp;&nbsp;dog(1);&nbsp;&nbsp;<br>"
	                    				// in some order.
	                    				answer += String.format(correctUnderlineFormat, key, value);
	                    				answer += ";&nbsp;&nbsp;";
	                    			} else {
	                    				answer += String.format("%s(%d)", key, value);
	                    				answer += ";&nbsp;&nbsp;";
	                    			}
                    			}
                    		}
                    		answer += "<br>";
                    		row.extraText += answer;
                    	}
                    	break;
                    default:
                		break;
                }
                // Correct students over the stored student count, truncated: 7 of 30 gives 23.33
                // and "23%". With a count of 0 the float division gives NaN or Infinity, which the
                // int cast turns into 0 or Integer.MAX_VALUE.
                row.noteText = String.format("%d%%", (int)((float)correctCount / g_testInfo.getStudentCount() * 100));
            }
            rows.add(row);
        }
    }
    
    // Copies the image into the pics folder and returns a link to the copy.
    private String buildImageLink(String filePath) {
    	// An empty path, such as a blank handwriting answer, gives an empty cell instead of a
    	// link.
    	if (filePath.isEmpty()) {
    		return "";
    	} else {
    		String extension = FileUtils.getExtension(filePath);
    		String baseName = FileUtils.getBaseName(filePath);
    		String fullName = FileUtils.getFileName(filePath);
    		String fileName = FileUtils.getFileName(filePath);
    		// The copy goes into picsDir under the source file name, so two sources with the same
    		// name end up as one copy.
    		FileUtils.copyFile(filePath, picsDir + "/" + fileName, true);
    		// The link is relative to the folder holding the HTML files, which is the parent of
    		// pics.
    		String imagePath = "./pics/" + fileName;
    		return String.format(imageLinkFormat, imagePath, imagePath);
    	}
    }
    
    /**
     * Fills the header templates with localized labels and encodes the fixed fragments, the same
     * preparation getTypeCode does inline.
     */
    private void initTemplates() throws UnsupportedEncodingException {

        String testName = resources.getString(R.string.frm_answersheet_export_test_name);
        String classModel = resources.getString(R.string.frm_answersheet_export_class_model);
        String studentCount = resources.getString(R.string.frm_answersheet_export_student_count);
        String testDate = resources.getString(R.string.frm_answersheet_export_test_date);
        String useTime = resources.getString(R.string.frm_answersheet_export_use_time);
        
		// The head-table labels get a ":" suffix; the table-column labels below do not.
		testName += ":";
		// 班级/层次：
		classModel += ":";
		// 学生人数：
		studentCount += ":";
		// 测试日期：
		testDate += ":";
		// 用时：
		useTime += ":";

		// Labels fill the <th> cells while "%s" arguments keep the value cells as placeholders:
		// "<th>%s</th><td>%s</td>" with (label:, "%s") becomes "<th>label:</th><td>%s</td>". The
		// field is overwritten, so a second run would put labels into the value slots.
		summaryHeaderFormat = String.format(summaryHeaderFormat, 
				testName, "%s", classModel, "%s", studentCount, "%s",
				testDate , "%s", useTime, "%s");

		String studentName = resources.getString(R.string.frm_answersheet_export_student_name);
	    String answeredCount = resources.getString(R.string.frm_answersheet_export_answered_count);
	    String noAnsweredCount = resources.getString(R.string.frm_answersheet_export_no_answered_count);
	    
		studentHeaderFormat = String.format(studentHeaderFormat,
						studentName, answeredCount, noAnsweredCount);

		String reportStudentName = studentName + ":";
		
		String questionNumber = resources.getString(R.string.frm_answersheet_export_question_number);
	    String questionType = resources.getString(R.string.frm_answersheet_export_question_type);
	    String correctRate = resources.getString(R.string.frm_answersheet_statistic_correct_rate);
	    String result = resources.getString(R.string.frm_answersheet_export_result);
	    
		questionHeaderFormat = String.format(questionHeaderFormat,
						questionNumber, questionType, correctRate, result);

		// Same label/placeholder split for the student head, whose first label is the student-name
		// label with ":".
		studentInfoFormat = String.format(studentInfoFormat, reportStudentName,
				"%s", testName, "%s", classModel, "%s",
				testDate, "%s", useTime, "%s");

		String studentAnswer = resources.getString(R.string.frm_answersheet_export_student_answer);
		String teacherAnswer = resources.getString(R.string.frm_answersheet_export_teacher_answer);

		answerHeaderFormat = String.format(answerHeaderFormat,
						questionNumber, questionType, studentAnswer, teacherAnswer,
						result);

		// pre-build bytes
		htmlEndBytes = htmlFooterFormat.getBytes("utf-8");
    	// tbodyEndBytes and tableEndBytes hold the same markup; each is appended where its caller
    	// closes the tbody and the table.
    	tbodyEndBytes = tbodyEndFormat.getBytes("utf-8");
    	tableEndBytes = tableEndFormat.getBytes("utf-8");
    	closeTableBytes = closeTableFormat.getBytes("utf-8");
    	
    	questionTableHeadBytes = questionHeaderFormat.getBytes("utf-8");
        studentTableHeadBytes = studentHeaderFormat.getBytes("utf-8");
        answerTableHeadBytes = answerHeaderFormat.getBytes("utf-8");
        
        pageHeadOpenBytes = summaryOpenHtml.getBytes("utf-8");
    	pageHeadCloseBytes = summaryCloseHtml.getBytes("utf-8");
    	studentPageOpenBytes = studentOpenHtml.getBytes("utf-8");
    	studentPageCloseBytes = studentCloseHtml.getBytes("utf-8");
    }
    
    /**
     * Linear equals search; a null tmp throws NullPointerException when the list is not empty.
     */
    private static boolean contains(String tmp, List<String> tmpList) {
    	boolean isContained = false;
    	for (Iterator<String> iterator = tmpList.iterator(); iterator.hasNext(); ) {
    		String str = iterator.next();
    		if (tmp.equals(str)) {
    			isContained = true;
    			break;
    		}
    	}
    	return isContained;
    }

    /**
     * One detail row per question for the given student, in question order.
     */
    private void buildDetailRows(String studentId, List<DetailRow> rows) {
        rows.clear();
        for (Question q : g_testPaper.getQuestions()) {
            DetailRow row = new DetailRow();
            row.number = String.format("%d", q.getNumber());
            switch (q.getStyle()) {
                case 0:
                	row.typeLabel = choiceLabel;
                    break;
                case 1:
                	row.typeLabel = trueFalseLabel;
                    break;
                case 2:
                	row.typeLabel = completionLabel;
                    break;
                case 3:
                	row.typeLabel = essayLabel;
                    break;
                case 5:
                	row.typeLabel = handwritingLabel;
                    break;
                default:
                    break;
            }
            // 老师答案
            row.teacherAnswer = formatAnswer(q.getAnswer(), q.getStyle());
            // For handwriting the formatted text is a file path, replaced by a link to its copy in
            // pics.
            if (5 == q.getStyle()) {
            	row.teacherAnswer = buildImageLink(row.teacherAnswer);
            }
            boolean studentAnswerFound = false;
            for (Iterator<StudentAnswer> iterator = studentAnswers.iterator(); iterator.hasNext(); ) {
            	StudentAnswer sa = iterator.next();
            	String answerStudentId = sa.getStudentId();
                // Matches on both question number and student id; if several records match, the
                // last one overwrites the row fields.
                if (q.getNumber() == sa.getIndex() && studentId.equals(answerStudentId)) {
                	// only choice, true/false and completion answers are marked
                    if ((q.getStyle() == 0 ||
                    		1 == q.getStyle() ||
                            2 == q.getStyle()) &&
                            q.getAnswer().isGradable()) {
                        if (q.getAnswer().equals(sa.getAnswer())) {
                            row.mark = correctMark;
                        } else {
                            row.mark = wrongMark;
                        }
                    }
                    row.studentAnswer = formatAnswer(sa.getAnswer(), q.getStyle());
                    if (5 == q.getStyle()) {
                    	row.studentAnswer = buildImageLink(row.studentAnswer);
                    }
                    studentAnswerFound = true;
                }
            }
            // A question the student has no record for is marked wrong, whatever its style.
            if (!studentAnswerFound) {
            	row.mark = wrongMark;
            }
            rows.add(row);
        }
    }

    /**
     * Writes the summary page body in order: head table, student table with every student, then
     * question table. Always returns true; failures arrive as exceptions.
     */
    private boolean writeSummaryPage() throws UnsupportedEncodingException {
        writePageHeadOpen();
        SheetMeta report = new SheetMeta();
        fillReportInfo(report);
        writeFormatted(summaryHeaderFormat, report.sheetName, report.classModel, report.studentCount, report.testTime, report.duration);
        writePageHeadClose();
        writeStudentTableHeadPlain();
        writeStatRowsFor(null);
        writeTbodyEndPlain();
        writeQuestionTableHead();
        List<AnswerTextHolder> rows = new ArrayList<AnswerTextHolder>();
        buildResultRows(rows);
        for (AnswerTextHolder row : rows) {
        	writeFormatted(resultRowFormat, row.titleText, row.bodyText, row.noteText, row.extraText);
        }
        writeTableEnd();
        return true;
    }

    /**
     * Writes one student's page body: head table, that student's stat row, then the detail table.
     * Always returns true.
     */
    private boolean writeStudentPage(String studentId) throws UnsupportedEncodingException {
        writeStudentPageOpen();
        writeStudentInfo(studentId);
        writeStudentPageClose();
        writeStudentTableHeadPlain();
        writeStatRowsFor(studentId);
        writeTbodyEndPlain();
        writeAnswerTableHead();
        writeDetailRowsFor(studentId);
        writeCloseTable();
        return true;
    }

    private void writeHtmlEnd() {
    	appendBytes(htmlEndBytes);
    }

    /**
     * Fills studentInfoFormat's value slots with the student id, sheet name, class, test time and
     * duration.
     */
    private void writeStudentInfo(String studentId) throws UnsupportedEncodingException {
        SheetMeta info = new SheetMeta();
        fillInfo(studentId, info);
        writeFormatted(studentInfoFormat, info.name, info.sheetName, info.classModel, info.testTime, info.duration);
    }

    private void writePageHeadOpen() {
        appendBytes(pageHeadOpenBytes);
    }

    private void writeStatRowsFor(String studentId) throws UnsupportedEncodingException {
        writeStatRows(studentId);
    }

    /**
     * Fills the five value slots of the formatted summaryHeaderFormat.
     */
    private void writeSummaryHeader() throws UnsupportedEncodingException {
        SheetMeta report = new SheetMeta();
        fillReportInfo(report);
        writeFormatted(summaryHeaderFormat, report.sheetName, report.classModel, report.studentCount, report.testTime, report.duration);
    }

    /**
     * Builds all rows first, then appends them, so buildImageLink copies images before the row
     * markup is written.
     */
    private void writeDetailRowsFor(String studentId) throws UnsupportedEncodingException {
        List<DetailRow> rows = new ArrayList<DetailRow>();
        buildDetailRows(studentId, rows);
        for (DetailRow row : rows) {
        	writeFormatted(detailRowFormat, row.number, row.typeLabel, row.studentAnswer, row.teacherAnswer, row.mark);
        }
    }

    private void writePageHeadClose() {
        appendBytes(pageHeadCloseBytes);
    }

    /**
     * Rewinds so the page starts at byte 0; bytes left past the new position from an earlier page
     * are never written because only 0 up to position reaches the file.
     */
    private void exportStudent(String studentId) throws IOException {

        ((Buffer) output).rewind();

        writeHtmlHead(studentId);
        
        writeStudentPageOpen();
        SheetMeta info = new SheetMeta();
        fillInfo(studentId, info);
        writeFormatted(studentInfoFormat, info.name, info.sheetName, info.classModel, info.testTime, info.duration);
        writeStudentPageClose();
        writeStudentTableHeadPlain();
        writeStatRowsFor(studentId);
        writeTbodyEndPlain();
        writeAnswerTableHead();
        writeDetailRowsFor(studentId);
        writeCloseTable();

        writeHtmlEnd();

        // studentFilePath throws IOException before any file opens when the id resolves outside
        // subtitle.
        String fileName = studentFilePath(subtitle, studentId);
        FileOutputStream fout = new FileOutputStream(fileName);
        fout.write(output.array(), 0, output.position());
        fout.close();
    }

    private void writeStudentTableHead() {
        appendBytes(studentTableHeadBytes);
    }

    private void writeTbodyEnd() {
        appendBytes(tbodyEndBytes);
    }

    private void writeQuestionTableHead() {
    	appendBytes(questionTableHeadBytes);
    }
    
    private void writeResultRows() throws UnsupportedEncodingException {
        List<AnswerTextHolder> answerTexts = new ArrayList<AnswerTextHolder>();
        buildResultRows(answerTexts);
        for (AnswerTextHolder answerText : answerTexts) {
        	writeFormatted(resultRowFormat, answerText.titleText, answerText.bodyText, answerText.noteText, answerText.extraText);
        }
    }

    private void writeTableEnd() {
        appendBytes(tableEndBytes);
    }

    private void writeStudentPageOpen() {
        appendBytes(studentPageOpenBytes);
    }

    private void writeStudentPageClose() {
        appendBytes(studentPageCloseBytes);
    }

    private void writeStudentTableHeadPlain() {
        writeStudentTableHead();
    }

    private void writeTbodyEndPlain() {
    	writeTbodyEnd();
    }
    
    private void writeAnswerTableHead() {
        appendBytes(answerTableHeadBytes);
    }
    
    private void writeCloseTable() {
        appendBytes(closeTableBytes);
    }

    /**
     * Loads the sheet, writes the summary page into a new folder and extends subtitle to that
     * folder, so a later call nests another folder inside it.
     */
    private void exportSheet() throws IOException {

        ((Buffer) output).rewind();

        AnswerSheetTestResult testResult = new AnswerSheetTestResult();
        if (AnswerSheetStore.loadSheet(testResult, this.title) == false) {
            throw new IOException();
        }
        g_testInfo = testResult.getTestInfo();
        g_testPaper = testResult.getAnswerSheet();
        studentAnswers = testResult.getStudentAnswers();

        String sheetName = g_testInfo.getSheetName();
        // '/' and ':' in the test time become '-', so "a/b c:d" gives "a-b c-d", keeping them out
        // of the folder name.
        String testTime = g_testInfo.getTestTime().replace('/', '-').replace(':', '-');

        // write html header
        writeHtmlHead(sheetName);
        writeSummaryPage();
        // write footer
        writeHtmlEnd();

        // write to file
        String endFolderName = sheetName + " " + testTime;
        // subtitle now points at the sheet folder, where the student pages and pics are also
        // written.
        subtitle += "/" + endFolderName;
        File myFolderPath = new File(subtitle);
        // mkdir creates only the last level, so the base folder must already exist; an existing
        // folder is reused.
        if (!myFolderPath.exists() && !myFolderPath.mkdir()) {
            throw new IOException();
        }
        String tmpName = subtitle + "/" + endFolderName + ".html";
        FileOutputStream fout = new FileOutputStream(tmpName);
        fout.write(output.array(), 0, output.position());
        fout.close();
    }

    /**
     * Writes one file per student that has at least one answer record, in first-appearance order
     * from collectStats.
     */
    private void exportStudents() throws IOException {
        List<AnswerDisplayInfo> stats = new ArrayList<AnswerDisplayInfo>();
        collectStats(stats);
        for (AnswerDisplayInfo answerDisplayInfo2 : stats) {
        	String studentId = answerDisplayInfo2.studentId;
        	((Buffer) output).rewind();

        	writeHtmlHead(studentId);
            writeStudentPage(studentId);
            writeHtmlEnd();

            String tmpName = studentFilePath(subtitle, studentId);
            FileOutputStream fout = new FileOutputStream(tmpName);
            fout.write(output.array(), 0, output.position());
            fout.close();
        }
    }

    /**
     * Builds folder/id.html and checks that its canonical parent is exactly the canonical folder,
     * throwing IOException otherwise; an id such as "a/b" gives parent folder/a and is refused.
     */
    private static String studentFilePath(String folder, String studentId) throws IOException {
        String path = folder + "/" + studentId + ".html";
        File parent = new File(path).getCanonicalFile().getParentFile();
        if (parent == null || !parent.equals(new File(folder).getCanonicalFile())) {
            throw new IOException();
        }
        return path;
    }

    @Override
    public final int getTypeCode() {
    	// A new buffer on each call; wrap gives a backing array, which array() below relies on.
    	output = ByteBuffer.wrap(new byte[bufferSize]);
        int ret = 1;
        
        try {
            // build dynamic formats
        	String testName = resources.getString(R.string.frm_answersheet_export_test_name);
    	    String classModel = resources.getString(R.string.frm_answersheet_export_class_model);
    	    String studentCount = resources.getString(R.string.frm_answersheet_export_student_count);
    	    String testDate = resources.getString(R.string.frm_answersheet_export_test_date);
    	    String useTime = resources.getString(R.string.frm_answersheet_export_use_time);
            
    		testName += ":";
    		// 班级/层次：
    		classModel += ":";
    		// 学生人数：
    		studentCount += ":";
    		// 测试日期：
    		testDate += ":";
    		// 用时：
    		useTime += ":";

    		// Same label/placeholder filling as initTemplates; the fields are overwritten, so this
    		// runs once per instance.
    		summaryHeaderFormat = String.format(summaryHeaderFormat, 
    				testName, "%s", classModel, "%s", studentCount, "%s",
    				testDate , "%s", useTime, "%s");

    		String studentName = resources.getString(R.string.frm_answersheet_export_student_name);
    	    String answeredCount = resources.getString(R.string.frm_answersheet_export_answered_count);
    	    String noAnsweredCount = resources.getString(R.string.frm_answersheet_export_no_answered_count);
    	    
    		studentHeaderFormat = String.format(studentHeaderFormat,
    						studentName, answeredCount, noAnsweredCount);

    		String reportStudentName = studentName + ":";
    		
    		String questionNumber = resources.getString(R.string.frm_answersheet_export_question_number);
    	    String questionType = resources.getString(R.string.frm_answersheet_export_question_type);
    	    String correctRate = resources.getString(R.string.frm_answersheet_statistic_correct_rate);
    	    String result = resources.getString(R.string.frm_answersheet_export_result);
    	    
    		questionHeaderFormat = String.format(questionHeaderFormat,
    						questionNumber, questionType, correctRate, result);

    		studentInfoFormat = String.format(studentInfoFormat, reportStudentName,
    				"%s", testName, "%s", classModel, "%s",
    				testDate, "%s", useTime, "%s");

    		String studentAnswer = resources.getString(R.string.frm_answersheet_export_student_answer);
    		String teacherAnswer = resources.getString(R.string.frm_answersheet_export_teacher_answer);
    		
    		answerHeaderFormat = String.format(answerHeaderFormat,
    						questionNumber, questionType, studentAnswer, teacherAnswer,
    						result);

    		// pre-build bytes
    		htmlEndBytes = htmlFooterFormat.getBytes("utf-8");
	    	tbodyEndBytes = tbodyEndFormat.getBytes("utf-8");
	    	tableEndBytes = tableEndFormat.getBytes("utf-8");
	    	closeTableBytes = closeTableFormat.getBytes("utf-8");
	    	
	    	questionTableHeadBytes = questionHeaderFormat.getBytes("utf-8");
	        studentTableHeadBytes = studentHeaderFormat.getBytes("utf-8");
	        answerTableHeadBytes = answerHeaderFormat.getBytes("utf-8");
	        
	        pageHeadOpenBytes = summaryOpenHtml.getBytes("utf-8");
	    	pageHeadCloseBytes = summaryCloseHtml.getBytes("utf-8");
	    	studentPageOpenBytes = studentOpenHtml.getBytes("utf-8");
	    	studentPageCloseBytes = studentCloseHtml.getBytes("utf-8");

            ((Buffer) output).rewind();
            AnswerSheetTestResult testResult = new AnswerSheetTestResult();
            // A false result from loadSheet ends the export with -1 through the catch below.
            if (AnswerSheetStore.loadSheet(testResult, this.title) == false) {
                throw new IOException();
            }
            g_testInfo = testResult.getTestInfo();
            g_testPaper = testResult.getAnswerSheet();
            studentAnswers = testResult.getStudentAnswers();

            String sheetName = g_testInfo.getSheetName();
            String testTime = g_testInfo.getTestTime().replace('/', '-').replace(':', '-');

            // write html header
            writeHtmlHead(sheetName);
            appendBytes(pageHeadOpenBytes);
            SheetMeta report = new SheetMeta();
            fillReportInfo(report);
            writeFormatted(summaryHeaderFormat, report.sheetName, report.classModel, report.studentCount, report.testTime, report.duration);
            appendBytes(pageHeadCloseBytes);
            writeStudentTableHead();
            // A null id writes a stat row for every student.
            writeStatRows(null);
            writeTbodyEnd();
            appendBytes(questionTableHeadBytes);
            List<AnswerTextHolder> rows = new ArrayList<AnswerTextHolder>();
            buildResultRows(rows);
            for (AnswerTextHolder row : rows) {
            	writeFormatted(resultRowFormat, row.titleText, row.bodyText, row.noteText, row.extraText);
            }
            appendBytes(tableEndBytes);

            // write footer
            writeHtmlEnd();

            // write to file
            String endFolderName = sheetName + " " + testTime;
            // subtitle is extended here, so student files and pics land in the sheet folder.
            subtitle += "/" + endFolderName;
            File myFolderPath = new File(subtitle);
            if (!myFolderPath.exists() && !myFolderPath.mkdir()) {
                throw new IOException();
            }
            String tmpName = subtitle + "/" + endFolderName + ".html";
            FileOutputStream fout = new FileOutputStream(tmpName);
            fout.write(output.array(), 0, output.position());
            fout.close();

            picsDir = subtitle + "/pics";
            // The result of mkdir is ignored; the pics folder must exist before exportStudents
            // copies images into it.
            new File(picsDir).mkdir();
            //export students
            exportStudents();
        } catch (IOException ex) {
        	ex.printStackTrace();
            ret = -1;
        }

        return ret;
    }

    /**
     * Reports whether the sheet's output folder exists under subtitle, using the same name rule as
     * the export. It throws IOException when the sheet cannot be loaded. Since getTypeCode extends
     * subtitle, the answer refers to that folder only before an export has run on this instance.
     */
    public final boolean isExported() throws IOException {
    	output = ByteBuffer.wrap(new byte[bufferSize]);
    	((Buffer) output).rewind();
        AnswerSheetTestResult testResult = new AnswerSheetTestResult();
        if (AnswerSheetStore.loadSheet(testResult, this.title) == false) {
            throw new IOException();
        }
    	g_testInfo = testResult.getTestInfo();
        g_testPaper = testResult.getAnswerSheet();
        studentAnswers = testResult.getStudentAnswers();

        String sheetName = g_testInfo.getSheetName();
        String testTime = g_testInfo.getTestTime().replace('/', '-').replace(':', '-');

        
        String endFolderName = sheetName + " " + testTime;
        
        // Same "sheet name, space, dashed test time" folder name that getTypeCode creates.
        File sheetDir = new File(subtitle + "/" + endFolderName);
        return sheetDir.exists();
    }
}
