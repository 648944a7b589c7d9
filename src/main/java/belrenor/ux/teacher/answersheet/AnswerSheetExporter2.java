/*
 * Builds XML reports for a stored answer-sheet test and writes them, with two localized XSL
 * stylesheets, into one export folder per test. getTypeCode loads the test into the sheetInfo,
 * paper and students fields, creates the folder and its pics subfolder, then runs the summary
 * export, the per-student detail exports and the two stylesheet writers, and the helpers read
 * those fields, so they must be loaded first. The summary document holds a head, per-student
 * answered and unanswered counts, and per-question option tallies with a correct rate. Each detail
 * document holds one student's head, that student's counts and a per-question comparison of their
 * answer with the teacher's. After serialization, a stylesheet processing instruction is spliced
 * in after the XML declaration.
 */
package belrenor.ux.teacher.answersheet;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import belrenor.app.DensityUtil;

/**
 * The label strings (choiceLabel, correctLabel, trueAnswerLabel and the rest), title, subtitle and
 * resources used below are inherited from AnswerSheetLabels; subtitle is used as the directory
 * path under which the export folder is created.
 */
public final class AnswerSheetExporter2 extends AnswerSheetLabels {
	/**
	 * Absolute path of the pics folder inside the current export folder; getTypeCode sets it
	 * before any export runs, and copyPicture copies handwriting images into it.
	 */
	private String picDir;

	/**
	 * These three fields are filled from the loaded test by getTypeCode or isExported and stay
	 * null until one of them has run.
	 */
	private AnswerSheetTestInfo sheetInfo;
	private AnswerSheet paper;
	/**
	 * Flat list of answer entries; each carries a student number, a question index and an answer,
	 * so one student appears once per answered question and collectStudents regroups them.
	 */
	private List<StudentAnswer> students;
	
	/**
	 * Element names of the generated XML; renaming one changes the format of every file written by
	 * this class.
	 */
	private static String PAPER = "paper";
	private static String HEAD = "head";
	private static String VERSION = "version";
	private static String STUDENT_NAME = "studentname";
	private static String ANSWER_SHEET_NAME = "answersheetname";
	private static String CLASS = "class";
	private static String NUMBER_OF_STUDENTS = "numberofstudents";
	private static String DATE = "date";
	private static String DURATION = "duration";
	private static String STUDENTS = "students";
	private static String STUDENT = "student";
	private static String NAME = "name";
	private static String ANSWERED = "answered";
	private static String UNANSWERED = "unanswered";
	private static String QUESTIONS = "questions";
	private static String QUESTION = "question";
	private static String TYPE_ID = "typeid";
	private static String ID = "id";
	private static String TYPE = "type";
	private static String CORRECT_RATE = "correct_rate";
	private static String RESULT = "result";
	private static String BLANK = "blank";
	private static String VALUE = "value";
	private static String ITEM = "item";
	
	/**
	 * CORRECT and EMPTY are attribute names set to "1" on item elements, while NAME_ITEM has the
	 * same text as NAME.
	 */
	private static String CORRECT = "correct";
	private static String EMPTY = "empty";
	private static String NAME_ITEM = "name";
	private static String COUNT = "count";
	
	/**
	 * Element names used only in the per-student detail documents.
	 */
	private static String MY_ANSWER = "myanswer";
	private static String TEACHER_ANSWER = "teacheranswer";
	private static String BLANK_ITEM = "blankitem";

	/**
	 * Only stores the constructor arguments; nothing is loaded until getTypeCode or isExported is
	 * called.
	 */
	public AnswerSheetExporter2(String answerSheetTitle, String outputDir,
			Resources resources) {
		super(answerSheetTitle, outputDir, resources);
	}

	/**
	 * Turns an answer into display text according to the question type code: 0 joins the choice
	 * labels, 1 picks the true or false label, 2 numbers the blanks, 3 and 5 return the stored
	 * text, and any other code returns "".
	 */
	private String getAnswerText(AnswerItem answerItem, int type) {
		String answer = "";
		switch (type) {
		case 0: // choice
			// Each choice index is used directly as an index into AnswerSheetUtils.choiceLabels,
			// and each label is followed by a space, so choices [0, 2] give choiceLabels[0] + " "
			// + choiceLabels[2] + " ", with a trailing space.
			for (int it : answerItem.asScoreAnswer().getChoices()) {
				answer += AnswerSheetUtils.choiceLabels[it];
				answer += " ";
			}
			break;
		case 1: { // true/false
			TrueFalseAnswer tf = answerItem.asTextAnswer();
			int ans = tf.getValue();
			// Value 0 maps to the true label and 1 to the false label; any other value leaves the
			// text empty.
			if (0 == ans) {
				answer = trueAnswerLabel;
			} else if (1 == ans) {
				answer = falseAnswerLabel;
			}
			break;
		}
		case 2: // completion
			CompleteAnswer choiceAnswer = answerItem.asChoiceAnswer();
			// Only blank-context list 0 is read, so any other context lists never reach the
			// export.
			List<String> texts = choiceAnswer.getBlankContexts(0);
			int index = 1;
			for (int i = 0; i < texts.size(); ++i) {
				// The space is added only between items, so blanks ["x", "y"] give "1. x 2. y"
				// with no trailing space.
				String s = String.format("%d. %s", index++, texts.get(i));
				if (i + 1 < texts.size()) {
					s += " ";
				}
				answer += s;
			}
			break;
		case 3: // essay
			EssayAnswer essay = answerItem.asFillAnswer();
			answer = essay.getText();
			break;
		// For handwriting the text is an image file path; collectStudentQuestions passes it to
		// copyPicture.
		case 5: // handwriting
			HandWrittingAnswer other = answerItem.asOtherAnswer();
			answer = other.getText();
			break;
		default:
			break;
		}

		return answer;
	}

	/**
	 * Linear search by exact string equality on the record name; returns null when no record
	 * matches, which makes collectStudents create one.
	 */
	private static ScoreRecord findStudentRecord(String title,
			List<ScoreRecord> list) {
		for (ScoreRecord sr : list) {
			if (sr.name.compareTo(title) == 0) // found
			{
				return sr;
			}
		}
		return null;
	}

	/**
	 * Adds each blank's text, in order, to the caller's list only for completion (type 2); every
	 * other type leaves the list untouched, so for type 2 the list must be non-null.
	 */
	private static void addOptionLabels(AnswerItem answerItem, int type,
			List<String> list) {
		switch (type) {
		case 0:
			break;
		case 1:
			break;
		case 2: // completion
			CompleteAnswer choiceAnswer = answerItem.asChoiceAnswer();
			List<String> texts = choiceAnswer.getBlankContexts(0);
			for (int i = 0; i < texts.size(); ++i) {
				list.add(texts.get(i));
			}
			break;
		case 3:
			break;
		case 5:
			break;
		default:
			break;
		}
	}
	
	/**
	 * Copies the sheet name, class, test time and duration into meta under the given student name;
	 * fillSummaryMeta below fills the same fields plus the student count, with no name.
	 */
	private void fillStudentMeta(String name, SheetMeta meta ) {
		meta.name = name;
		meta.sheetName = sheetInfo.getSheetName();
		meta.classModel = sheetInfo.getClassModel();
		meta.testTime = sheetInfo.getTestTime();
		meta.duration = String.valueOf(paper.getDuration());
	}
	
	private void fillSummaryMeta(SheetMeta meta) {
		meta.sheetName = sheetInfo.getSheetName(); 
		meta.classModel = sheetInfo.getClassModel();
		meta.studentCount = String.valueOf(sheetInfo.getStudentCount());
		meta.testTime = sheetInfo.getTestTime();
		meta.duration = String.valueOf(paper.getDuration());
	}
	
	/**
	 * Groups the answer entries by student number into ScoreRecords, in order of first appearance.
	 * size counts gradable entries, value is that count as text, count is the number of questions
	 * minus size, and text is count as text. Example: 5 questions and a student with 3 entries, 2
	 * of them gradable, gives value "2" and text "3". The parameter shadows the students field,
	 * and this.students is the source.
	 */
	private void collectStudents(List<ScoreRecord> students) {
		// Cleared first, so passing a list that was already used does not mix in old records.
		students.clear();

		int number = this.students.size();
		int count = paper.getQuestions().size();
		for (int i = 0; i < number; ++i) {
			String username = this.students.get(i).getStudentNo();

			ScoreRecord sr = findStudentRecord(username, students);
			if (sr == null) { 
				sr = new ScoreRecord();
				sr.name = username;
				students.add(sr);
			}
			AnswerItem answerItem = this.students.get(i).getAnswer();
			// Only gradable entries count as answered, so a student whose entries are all essays
			// or handwriting shows 0 answered.
			if (answerItem.isGradable()) // can mark
			{
				sr.size++;
			}
			// The derived fields are recomputed on every entry, so the values left after the last
			// entry for a student are the final ones.
			sr.value = String.valueOf(sr.size);
			sr.count = count - sr.size;
			sr.text = String.valueOf(sr.count);
		}
	}

	/**
	 * Adds a head element with a fixed version and the sheet name, class, student count, test time
	 * and duration, each wrapped in CDATA; exportSummary builds the same head inline.
	 */
	private void appendSheetHead(Document doc, Element paperNode) {
		SheetMeta meta = new SheetMeta();
		meta.sheetName = this.sheetInfo.getSheetName();
		meta.classModel = this.sheetInfo.getClassModel();
		meta.studentCount = String.valueOf(this.sheetInfo.getStudentCount());
		meta.testTime = this.sheetInfo.getTestTime();
		meta.duration =String.valueOf(this.paper.getDuration());
		
		Element head = doc.createElement(HEAD);
		Element version = doc.createElement(VERSION);
		Element anserSheetName = doc.createElement(ANSWER_SHEET_NAME);
		Element classModel = doc.createElement(CLASS);
		Element numberOfStudents = doc.createElement(NUMBER_OF_STUDENTS);
		Element date = doc.createElement(DATE);
		Element duration = doc.createElement(DURATION);

		// The version text is a fixed "1.0" in every head this class writes.
		CDATASection versionText = doc.createCDATASection("1.0");
		CDATASection answerSheetNameText = doc
				.createCDATASection(meta.sheetName);
		CDATASection classText = doc.createCDATASection(meta.classModel);
		CDATASection numberText = doc.createCDATASection(meta.studentCount);
		CDATASection dateText = doc.createCDATASection(meta.testTime);
		CDATASection durationText = doc.createCDATASection(meta.duration);

		version.appendChild(versionText);
		anserSheetName.appendChild(answerSheetNameText);
		classModel.appendChild(classText);
		numberOfStudents.appendChild(numberText);
		date.appendChild(dateText);
		duration.appendChild(durationText);

		head.appendChild(version);
		head.appendChild(anserSheetName);
		head.appendChild(classModel);
		head.appendChild(numberOfStudents);
		head.appendChild(date);
		head.appendChild(duration);

		paperNode.appendChild(head);
	}

	/**
	 * Same as appendSheetHead, except that it carries the student's name in place of the student
	 * count. The children come in this order: version, studentname, answersheetname, class, date,
	 * duration.
	 */
	private void appendStudentHead(Document doc, Element element, String name) {
		SheetMeta meta = new SheetMeta();
		meta.name = name;
		meta.sheetName = this.sheetInfo.getSheetName();
		meta.classModel = this.sheetInfo.getClassModel();
		meta.testTime = this.sheetInfo.getTestTime();
		meta.duration = String.valueOf(this.paper.getDuration());
		
		Element head = doc.createElement(HEAD);
		Element version = doc.createElement(VERSION);
		Element studentName = doc.createElement(STUDENT_NAME);
		Element answerSheetName = doc.createElement(ANSWER_SHEET_NAME);
		Element classModel = doc.createElement(CLASS);
		Element date = doc.createElement(DATE);
		Element duration = doc.createElement(DURATION);

		CDATASection versionText = doc.createCDATASection("1.0");
		CDATASection studentNameText = doc.createCDATASection(meta.name);
		CDATASection answerSheetNameText = doc
				.createCDATASection(meta.sheetName);
		CDATASection classModelText = doc
				.createCDATASection(meta.classModel);
		CDATASection dateText = doc.createCDATASection(meta.testTime);
		CDATASection durationText = doc.createCDATASection(
				meta.duration);

		version.appendChild(versionText);
		studentName.appendChild(studentNameText);
		answerSheetName.appendChild(answerSheetNameText);
		classModel.appendChild(classModelText);
		date.appendChild(dateText);
		duration.appendChild(durationText);

		head.appendChild(version);
		head.appendChild(studentName);
		head.appendChild(answerSheetName);
		head.appendChild(classModel);
		head.appendChild(date);
		head.appendChild(duration);

		element.appendChild(head);
	}

	/**
	 * Copies one image into the pics folder and returns the path that the XML stores for it:
	 * "/x/y/b.png" is copied to picDir + "/b.png" and "./pics/b.png" is returned. The path is
	 * relative to the export folder, where the XML files sit beside pics. A null path throws
	 * NullPointerException at isEmpty.
	 */
	private String copyPicture(String sourcePicture) {
		String name;
		
		String target;
		
		// An empty path means no image; "" is returned and nothing is copied.
		if(sourcePicture.isEmpty()) {
			return "";
		}
		
		FileUtils.getExtension(sourcePicture); 
		FileUtils.getBaseName(sourcePicture);
		FileUtils.getFileName(sourcePicture);
		name = FileUtils.getFileName(sourcePicture);
		// Files are keyed only by file name, so images with the same name from different source
		// folders map to the same target path.
		FileUtils.copyFile(sourcePicture, picDir + "/" + name, true);
		target = "./pics/" + name;
		return target;
	}

	/**
	 * Builds one QuestionRow per question on the paper for the given student, holding the number,
	 * type code and label, the teacher's and the student's answer text, and a result label.
	 * Completion rows also get per-blank lists, and handwriting answers are replaced by copied
	 * image paths.
	 */
	private void collectStudentQuestions(String studentNo, List<QuestionRow> rows) {	
		rows.clear();
		
		for(Question question : paper.getQuestions()) {
			QuestionRow row = new QuestionRow();
			
			row.number = String.format("%d", question.getNumber());
			row.typeId = question.getStyle();
			switch(question.getStyle()) {
			case 0: // choice
				row.typeName = this.choiceLabel;
				break;
			case 1: // true/false
				row.typeName = this.trueFalseLabel;
				break;
			case 2: // completion
				row.typeName = this.completionLabel;
				// Only completion rows get the per-blank lists; appendStudentQuestions reads these
				// lists only when typeId is 2.
				row.myAnswers = new ArrayList<String>();
				row.teacherAnswers = new ArrayList<String>();
				break;
			case 3: // essay
				row.typeName = this.essayLabel;
				break;
			case 5: // handwriting
				row.typeName = this.handwritingLabel;
				break;
			default:
				break;
			}
			
			// The teacher text is computed for every type and, for handwriting, then replaced by
			// the copied image's relative path.
			row.teacherAnswer = getAnswerText(question.getAnswer(), question.getStyle());
			if( 2 == question.getStyle()) { // complete
	        	/* get options... */
				addOptionLabels(question.getAnswer(), question.getStyle(), row.teacherAnswers);
			}else if(5 == question.getStyle()) {
				row.teacherAnswer = copyPicture(row.teacherAnswer);
			}
			
			boolean found = false;
			// Scans every entry for one whose question index and student number both match. If
			// several match, the last one decides myAnswer and the result, and completion lists
			// keep growing with each match.
			for (StudentAnswer ans : students) {
				String name = ans.getStudentNo();

				if (question.getNumber() == ans.getIndex()
						&& studentNo.equals(name)) { // found
					// Only choice, true/false and completion are auto-graded, and only when the
					// teacher answer reports itself gradable; correctness is decided by equals
					// between the two answer objects, and essay or handwriting rows keep no result
					// here.
					boolean gradable = false;
					int type = question.getStyle();
					if (type == 0
							|| type == 1
							|| type == 2) {
						gradable = true;
					}
					if (gradable && question.getAnswer().isGradable()) {
						if (question.getAnswer().equals(ans.getAnswer())) {
							row.correctResult = correctLabel;
						} else {
							row.correctResult = this.wrongLabel;
						}
					}

					row.myAnswer = getAnswerText(ans.getAnswer(), question.getStyle());
					if( 2 == question.getStyle()) {
			        	/* get options... */
						addOptionLabels(ans.getAnswer(), question.getStyle(), row.myAnswers);
					}else if(5 == question.getStyle()) {
						row.myAnswer = copyPicture(row.myAnswer);
					}

					found = true;
				}
			}
			// A question the student has no entry for is marked with the wrong label, whatever its
			// type.
			if (found == false) {
				row.correctResult = wrongLabel;

			}
			
			rows.add(row);
		}
	}
	
	/**
	 * Builds one QuestionInfo per question with per-option tallies over all students. name holds
	 * the question number, score holds the type code, answerText the type label, items the option
	 * counters, title a text summary of the counts, and type the correct-rate string.
	 */
	private void collectQuestionStats(List<QuestionInfo> questions) {
		questions.clear();
		
		for(Question question : paper.getQuestions()) {
			QuestionInfo questionInfo = new QuestionInfo();
			
			questionInfo.name = String.valueOf(question.getNumber());
			questionInfo.score = question.getStyle(); // type
			List<QuestionData>
				questionData = questionInfo.items;
			switch(question.getStyle()) {
			case 0: // choice
				questionInfo.answerText = this.choiceLabel;
				
				// One counter per option, in label order, and checked marks the teacher's correct
				// options; with 4 options and teacher choices [1], items 0 to 3 are created and
				// only item 1 is checked.
				int count = question.asFillBlank().getChoiceCount();
				List<Integer> it = question.getAnswer().asScoreAnswer().getChoices();
				
				for (int i = 0; i < count; i++) {
					QuestionData data = new QuestionData();
					data.label = AnswerSheetUtils.choiceLabels[i];
					data.number = 0;
					data.checked = false;
					for(int j=0;j<it.size();++j) {
						if(it.get(j) == i) {
							data.checked = true;
							break;
						}
					}
					questionData.add(data);
				}
				break;
			case 1: // true/false
				questionInfo.answerText = this.trueFalseLabel;
				
				// Item 0 is always true and item 1 is always false; the tally and title steps
				// below index by this order.
				QuestionData data1 = new QuestionData();
				data1.label = this.trueAnswerLabel;
				data1.number = 0;
				
				QuestionData data2 = new QuestionData();
				data2.label = this.falseAnswerLabel;
				data2.number = 0;
				
				data1.checked = false;
				data2.checked = false;
						
				TrueFalseAnswer ta = question.getAnswer().asTextAnswer();
				int value = ta.getValue();
				if(value == 0) {
					data1.checked = true;
				}else if(value == 1) {
					data2.checked = true;
				}
				
				questionData.add(data1);
				questionData.add(data2);
				break;
			case 2: // completion
				questionInfo.answerText = this.completionLabel;
				
				// Completion uses a single placeholder item whose options list later gets one map
				// per blank; appendQuestionStats reads items.get(0) for type 2, so this item must
				// exist.
				questionInfo.items.add(new QuestionData());
				break;
			// Essay and handwriting leave items empty, so their result element has no children.
			case 3: // essay
				questionInfo.answerText = this.essayLabel;
				break;
				
			case 5: // handwriting
				questionInfo.answerText = this.handwritingLabel;
				break;
			}
			boolean gradable = false;
			int type = question.getStyle();
			if (type == 0
					|| type == 1
					|| type == 2) {
				gradable = true;
			}
			// Tallies, title and correct rate are computed only for auto-gradable types whose
			// teacher answer is gradable; otherwise they keep their QuestionInfo initial values.
			if (gradable && question.getAnswer().isGradable()) {
				int correctCount = 0;

				for (StudentAnswer ans : students) {
					// Entries for other questions are skipped, so each pass counts every student's
					// answer to this one question.
					if (question.getNumber() != ans.getIndex()) {
						continue;
					}
					
					// correctCount counts entries equal to the teacher answer and feeds the
					// correct rate below.
					if (question.getAnswer().equals(ans.getAnswer())) {
						++correctCount;
					}
					switch (question.getStyle()) {
					case 0:
						ChoiceAnswer sa = ans.getAnswer().asScoreAnswer();
						List<Integer> value = sa.getChoices();
						Iterator<Integer> it = value.iterator();
						while (it.hasNext()) {
							int index = it.next();
							// Each chosen index increments that option's counter; an index at or
							// beyond the option count throws IndexOutOfBoundsException.
							questionData.get(index).number++;
						}
						break;
					case 1:
						TrueFalseAnswer ta = ans.getAnswer().asTextAnswer();
						switch (ta.getValue()) {
						// Value 0 increments the true counter and 1 the false counter; other
						// values are not counted.
						case 0: {
							int number = questionData.get(0).number;
							number++;
							questionData.get(0).number = number;
							break;
						}
						case 1: {
							int number = questionData.get(1).number;
							number++;
							questionData.get(1).number = number;
							break;
						}
						default:
							break;
						}
						break;
					case 2: {
						CompleteAnswer ca = ans.getAnswer().asChoiceAnswer();
						List<String> liste = ca.getBlankContexts(0);
						
						QuestionData d = questionData.get(0);
						// The per-blank maps are created once, sized from the first answer seen,
						// so a later answer with more blanks than that fails at d.options.get(i).
						if(d.options.isEmpty()) {
							for(int i=0;i<liste.size();++i) {
								Map<String, AnswerValue> map = new HashMap<>();
								d.options.add(map);
							}
						}

						for (int i = 0; i < liste.size(); ++i) {
							String text = liste.get(i);

							Map<String, AnswerValue> options = d.options.get(i);
							// Per blank, each distinct answer text maps to a count starting at 1;
							// for example, answers "cat", "cat", "dog" in blank 1 give cat 2 and
							// dog 1. HashMap order decides the order in which options are printed
							// later.
							AnswerValue num = options.get(text);
							if (num == null) {
								num = new AnswerValue();
								num.value = new Integer(1);
								num.selected = false;
								options.put(text, num);
							} else {
								num.value = num.value + 1;
								options.put(text, num);
							}

						}
		
						break;
					}
					default:
						break;
					}
				}

				switch(question.getStyle()) {
				case 0:{
					
					int count = question.asFillBlank().getChoiceCount();
					
					// Builds a title of "label:count" per option, each followed by four &nbsp;
					// entities; with counts 3 and 1 it appends choiceLabels[0] + ":3" and
					// choiceLabels[1] + ":1" with that padding after each.
					for (int i = 0; i < count; i++) { // item
						List<Integer> value = question.getAnswer().asScoreAnswer().getChoices();
						Iterator<Integer> it = value.iterator();
						while (it.hasNext()) {
							int index = it.next();
							if(index == i) {
								break;
							}
						}

						String text = String.format("%s:%d", questionData.get(i).label, questionData.get(i).number  ) ;
						text += "&nbsp;&nbsp;&nbsp;&nbsp;";
						questionInfo.title += text;
					}
					break;
				}
				case 1:{
					question.getAnswer().asTextAnswer().getValue();

					// Title becomes "<true label>:n" and "<false label>:m" separated by four
					// &nbsp; entities.
					String sTrue = String.format("%s:%d", this.trueAnswerLabel, questionData.get(0).number);
					String sFalse = String.format("%s:%d", this.falseAnswerLabel, questionData.get(1).number);
					
					questionInfo.title = sTrue;
					questionInfo.title += "&nbsp;&nbsp;&nbsp;&nbsp;";
					questionInfo.title += sFalse;
					break;
				}
				case 2: {
					// For each blank, appends "i." and then "text(count);&nbsp;&nbsp;" for each
					// non-empty answer, ending in "<br>". An answer equal to the teacher's text
					// for that blank gets selected=true, which appendQuestionStats outputs as
					// correct="1"; the teacher answer must have at least as many blanks as the
					// maps list.
					QuestionData data3 = questionData.get(0);
					CompleteAnswer sa = question.getAnswer().asChoiceAnswer();
					List<String> liste = sa.getBlankContexts(0);

					for (int i = 0; i < data3.options.size(); ++i) {
						// the teacher's text for this blank
						String va = liste.get(i);

						String text = String.format("%d.", i + 1);
						
						Set<Entry<String, AnswerValue>> options = data3.options
								.get(i).entrySet();
						Iterator<Entry<String, AnswerValue>> it = options
								.iterator();
						while (it.hasNext()) {
							Entry<String, AnswerValue> e = it.next();
							String option = e.getKey();
							AnswerValue num = e.getValue();
							
							// Empty answers are counted in the maps but left out of the title here
							// and of the XML items.
							if(!option.isEmpty()) {
								if (va.compareTo(option) == 0) {
									text += String.format("%s(%d)", option, num.value);
									num.selected = true;
								} else {
									text += String.format("%s(%d)", option, num.value);
									num.selected = false;
								}
								
								text += ";&nbsp;&nbsp;";
							}
						}
						text += "<br>";
						questionInfo.title += text;
					}
					break;
				}
				default:
					break;
				}
				
				// Correct rate is correctCount divided by the test's student count, times 100,
				// truncated to int and suffixed with "%": 7 of 30 gives 23.33 and then "23%". With
				// a student count of 0, the float division gives NaN for 0 correct (cast to 0) and
				// Infinity otherwise (cast to Integer.MAX_VALUE).
				questionInfo.type = String.format("%d%%",(int) (correctCount * 1.0f
						/ sheetInfo.getStudentCount() * 100));
			}
			
			questions.add(questionInfo);
		}
	}
	
	/**
	 * Adds a students element with one student child per ScoreRecord, holding the name, answered
	 * count and unanswered count in CDATA; exportSummary builds the same block inline.
	 */
	private void appendStudentList(Document doc, Element paperNode) {
		List<ScoreRecord> students = new ArrayList<ScoreRecord>();
		collectStudents(students);
		
		Element stus = doc.createElement(STUDENTS);
		for (ScoreRecord sr : students) { // student
			Element stu = doc.createElement(STUDENT);
			Element name = doc.createElement(NAME);
			Element answered = doc.createElement(ANSWERED);
			Element unanswered = doc.createElement(UNANSWERED);

			CDATASection nameText = doc.createCDATASection(sr.name);
			CDATASection answeredText = doc.createCDATASection(sr.value);
			CDATASection unansweredText = doc.createCDATASection(sr.text);

			name.appendChild(nameText);
			answered.appendChild(answeredText);
			unanswered.appendChild(unansweredText);

			stu.appendChild(name);
			stu.appendChild(answered);
			stu.appendChild(unanswered);

			stus.appendChild(stu);
		}
		paperNode.appendChild(stus);
	}

	/**
	 * Same as appendStudentList but keeps only the record named who, so the element is empty when
	 * no record matches; it regroups all entries on every call.
	 */
	private void appendStudentListFor(Document doc, Element paperNode, String who) {
		List<ScoreRecord> students = new ArrayList<ScoreRecord>();
		collectStudents(students);
		
		Element stus = doc.createElement(STUDENTS);
		for (ScoreRecord sr : students) { // student
			if(!sr.name.equals(who) )
				continue;
			Element stu = doc.createElement(STUDENT);
			Element name = doc.createElement(NAME);
			Element answered = doc.createElement(ANSWERED);
			Element unanswered = doc.createElement(UNANSWERED);

			CDATASection nameText = doc.createCDATASection(sr.name);
			CDATASection answeredText = doc.createCDATASection(sr.value);
			CDATASection unansweredText = doc.createCDATASection(sr.text);

			name.appendChild(nameText);
			answered.appendChild(answeredText);
			unanswered.appendChild(unansweredText);

			stu.appendChild(name);
			stu.appendChild(answered);
			stu.appendChild(unanswered);

			stus.appendChild(stu);
		}
		paperNode.appendChild(stus);
	}

	/**
	 * Reads the serialized file with the platform default charset, writes it back, and then writes
	 * it again with a Detail.xsl processing instruction inserted after the first "?>". Read and
	 * write failures are only printed.
	 */
	private static void addDetailStylesheet(String outputFileName) {
		File afile = new File(outputFileName);

		try {
			FileReader fr = new FileReader(outputFileName);
			// The buffer is sized from the file's byte length, and the buffer's position after the
			// single read decides how many chars form the string.
			int flength = (int) afile.length();
			CharBuffer cbuffer = CharBuffer.allocate(flength);
			fr.read(cbuffer);
			String str = new String(cbuffer.array(), 0, cbuffer.position());

			FileOutputStream out = new FileOutputStream(outputFileName);
			byte[] my = str.getBytes();
			out.write(my, 0, my.length);

			// If the text contains no "?>", indexOf returns -1, so the instruction is inserted
			// after the first character.
			StringBuffer tempstr = new StringBuffer(str);

			// Detail.xsl is the file name that exportDetailReport writes into the same export
			// folder.
			String headString = "\n<?xml-stylesheet type=\"text/xsl\" href=\"Detail.xsl\" ?>";

			// right after the XML declaration
			tempstr.insert(str.indexOf("?>") + 2, headString);

			out.close();

			afile = new File(outputFileName);
			my = tempstr.substring(0).getBytes();
			FileOutputStream out1 = new FileOutputStream(afile);
			out1.write(my, 0, my.length);
			out1.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns each QuestionInfo into a question element with a typeid attribute and id, type,
	 * correct_rate and result children. For non-completion types, each counter becomes an item
	 * with name, count and correct="1" when checked. For completion, each blank becomes a blank
	 * element with one item per non-empty answer text.
	 */
	private void appendQuestionStats(Document doc, Element paperNode) {
		List<QuestionInfo> questions = new ArrayList<QuestionInfo>();
		collectQuestionStats(questions);

		Element qes = doc.createElement(QUESTIONS);

		for (QuestionInfo questionInfo : questions) { // question
			Element java = doc.createElement(QUESTION);
			java.setAttribute("typeid", String.valueOf(questionInfo.score)); // type

			Element id = doc.createElement(ID);
			CDATASection idText = doc.createCDATASection(questionInfo.name);
			id.appendChild(idText);

			Element answerClass = doc.createElement(TYPE);
			CDATASection answerClassText = doc
					.createCDATASection(questionInfo.answerText);
			answerClass.appendChild(answerClassText);

			Element type = doc.createElement(CORRECT_RATE);
			CDATASection typeText = doc.createCDATASection(questionInfo.type);

			type.appendChild(typeText);

			Element result = doc.createElement(RESULT); // result
			// Type code 2 reads the per-blank maps from items.get(0); every other type walks items
			// directly, so essay and handwriting give an empty result.
			if (questionInfo.score != 2) {
				for (int i = 0; i < questionInfo.items.size(); i++) {
					QuestionData data = questionInfo.items.get(i);
					Element item = doc.createElement(ITEM);// item
					if(data.checked) {
						item.setAttribute(CORRECT, "1");
					}

					Element name = doc.createElement(NAME_ITEM);
					CDATASection ds = doc.createCDATASection(data.label);
					name.appendChild(ds);

					Element count = doc.createElement(COUNT);
					CDATASection dra = doc.createCDATASection(String
							.valueOf(data.number));
					count.appendChild(dra);

					item.appendChild(name);
					item.appendChild(count);

					result.appendChild(item);
				}
			} else {
				QuestionData data = questionInfo.items.get(0);
				for (int i = 0; i < data.options.size(); ++i) {
					Element blank = doc.createElement(BLANK);
					Set<Entry<String, AnswerValue>> options = data.options
							.get(i).entrySet();
					Iterator<Entry<String, AnswerValue>> it = options
							.iterator();
					while (it.hasNext()) {
						Entry<String, AnswerValue> e = it.next();
						String option = e.getKey();
						AnswerValue num = e.getValue();

						if(!option.isEmpty()) {
							Element item = doc.createElement(ITEM);
							
							if(num.selected) {
								item.setAttribute(CORRECT, "1");
							}

							Element name = doc.createElement(NAME_ITEM);
							Element count = doc.createElement(COUNT);

							if (option.isEmpty())
								item.setAttribute(EMPTY, "1");

							CDATASection ds = doc.createCDATASection(option);
							CDATASection dra = doc.createCDATASection(String
									.valueOf(num.value));

							name.appendChild(ds);
							count.appendChild(dra);

							item.appendChild(name);
							item.appendChild(count);

							blank.appendChild(item);

						}
					}

					result.appendChild(blank);
				}
			}

			java.appendChild(id);
			java.appendChild(answerClass);
			java.appendChild(type);
			java.appendChild(result);

			qes.appendChild(java);
		}

		paperNode.appendChild(qes);
	}

	/**
	 * Writes one question element per QuestionRow, with id, type label, myanswer, teacheranswer
	 * and result. Completion answers become one blankitem/value pair per blank; every other type
	 * gets its text as a single CDATA section.
	 */
	private void appendStudentQuestions(Document doc, Element paperNode,
			String name) {
		List<QuestionRow> questions = new ArrayList<QuestionRow>();
		collectStudentQuestions(name, questions);
		
		Element qes = doc.createElement(QUESTIONS);
		
		for(QuestionRow question : questions) {
			Element quest = doc.createElement(QUESTION);
			quest.setAttribute(TYPE_ID, String.valueOf(question.typeId));
	
			Element id = doc.createElement(ID);
			CDATASection idText = doc.createCDATASection(question.number);
			id.appendChild(idText);
	
			Element type = doc.createElement(TYPE);
			CDATASection typeText = doc.createCDATASection(question.typeName);
			type.appendChild(typeText);
	
			Element myAnswer = doc.createElement(MY_ANSWER);
			// The typeId test must match the type-2 branch in collectStudentQuestions, since only
			// those rows have the lists set.
			if( question.typeId == 2) {
				for(int i=0;i<question.myAnswers.size();++i) {
					Element blankItem = doc.createElement(BLANK_ITEM);
					Element value = doc.createElement(VALUE);
					CDATASection valueText = doc.createCDATASection(question.myAnswers.get(i));
					value.appendChild(valueText);
					blankItem.appendChild(value);	
					
					myAnswer.appendChild(blankItem);
				}
			}else {
				CDATASection myTextNode = doc.createCDATASection(question.myAnswer);
				myAnswer.appendChild(myTextNode);
			}
	
			Element teacherAnswer = doc.createElement(TEACHER_ANSWER);
			if( question.typeId == 2) {
				for(int i=0;i<question.teacherAnswers.size();++i) {
					Element blankItem = doc.createElement(BLANK_ITEM);
					Element value = doc.createElement(VALUE);
					CDATASection valueText = doc.createCDATASection(question.teacherAnswers.get(i));
					value.appendChild(valueText);
					blankItem.appendChild(value);	
					
					teacherAnswer.appendChild(blankItem);
				}
			}else {
				CDATASection textNode = doc.createCDATASection(question.teacherAnswer);
				teacherAnswer.appendChild(textNode);
			}
				
			
			Element result = doc.createElement(RESULT);
			CDATASection resultText = doc.createCDATASection(question.correctResult);
			result.appendChild(resultText);
	
			quest.appendChild(id);
			quest.appendChild(type);
			quest.appendChild(myAnswer);
			quest.appendChild(teacherAnswer);
			quest.appendChild(result);
	
			qes.appendChild(quest);
		}
		
		paperNode.appendChild(qes);
	}

	/**
	 * Builds the summary document inline, with the same head, students and questions structure as
	 * appendSheetHead, appendStudentList and appendQuestionStats. It serializes the document into
	 * the export folder and splices in the Summary.xsl instruction. Errors are printed, and the
	 * method returns true in every case.
	 */
	private boolean exportSummary() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.newDocument();
			Element paper = doc.createElement(PAPER);
			doc.appendChild(paper);

			SheetMeta meta = new SheetMeta();
			fillSummaryMeta(meta);
			
			/* head */
			Element head = doc.createElement(HEAD);
			Element version = doc.createElement(VERSION);
			Element anserSheetName = doc.createElement(ANSWER_SHEET_NAME);
			Element classModel = doc.createElement(CLASS);
			Element numberOfStudents = doc.createElement(NUMBER_OF_STUDENTS);
			Element date = doc.createElement(DATE);
			Element duration = doc.createElement(DURATION);

			CDATASection versionText = doc.createCDATASection("1.0");
			CDATASection answerSheetNameText = doc
					.createCDATASection(meta.sheetName);
			CDATASection classText = doc.createCDATASection(meta.classModel);
			CDATASection numberText = doc.createCDATASection(meta.studentCount);
			CDATASection dateText = doc.createCDATASection(meta.testTime);
			CDATASection durationText = doc.createCDATASection(meta.duration);

			version.appendChild(versionText);
			anserSheetName.appendChild(answerSheetNameText);
			classModel.appendChild(classText);
			numberOfStudents.appendChild(numberText);
			date.appendChild(dateText);
			duration.appendChild(durationText);

			head.appendChild(version);
			head.appendChild(anserSheetName);
			head.appendChild(classModel);
			head.appendChild(numberOfStudents);
			head.appendChild(date);
			head.appendChild(duration);

			paper.appendChild(head);

			/* students */
			List<ScoreRecord> students = new ArrayList<ScoreRecord>();
			collectStudents(students);

			Element stus = doc.createElement(STUDENTS);
			for (ScoreRecord sr : students) { // student
				Element stu = doc.createElement(STUDENT);
				Element name = doc.createElement(NAME);
				Element answered = doc.createElement(ANSWERED);
				Element unanswered = doc.createElement(UNANSWERED);

				CDATASection nameText = doc.createCDATASection(sr.name);
				CDATASection answeredText = doc.createCDATASection(sr.value);
				CDATASection unansweredText = doc.createCDATASection(sr.text);

				name.appendChild(nameText);
				answered.appendChild(answeredText);
				unanswered.appendChild(unansweredText);

				stu.appendChild(name);
				stu.appendChild(answered);
				stu.appendChild(unanswered);

				stus.appendChild(stu);
			}
			paper.appendChild(stus);

			/* questions */
			List<QuestionInfo> questions = new ArrayList<QuestionInfo>();
			collectQuestionStats(questions);

			Element qes = doc.createElement(QUESTIONS);
			for (QuestionInfo questionInfo : questions) { // question
				Element java = doc.createElement(QUESTION);
				java.setAttribute("typeid", String.valueOf(questionInfo.score));

				Element id = doc.createElement(ID);
				CDATASection idText = doc.createCDATASection(questionInfo.name);
				id.appendChild(idText);

				Element answerClass = doc.createElement(TYPE);
				CDATASection answerClassText = doc
						.createCDATASection(questionInfo.answerText);
				answerClass.appendChild(answerClassText);

				Element type = doc.createElement(CORRECT_RATE);
				CDATASection typeText = doc
						.createCDATASection(questionInfo.type);

				type.appendChild(typeText);

				Element result = doc.createElement(RESULT); // result
				if (questionInfo.score != 2) {
					for (int i = 0; i < questionInfo.items.size(); i++) {
						QuestionData data = questionInfo.items.get(i);
						Element item = doc.createElement(ITEM);// item

						if (data.checked) {
							item.setAttribute(CORRECT, "1");
						} 

						Element name = doc.createElement(NAME_ITEM);
						CDATASection ds = doc.createCDATASection(data.label);
						name.appendChild(ds);

						Element count = doc.createElement(COUNT);
						CDATASection dra = doc.createCDATASection(String
								.valueOf(data.number));
						count.appendChild(dra);

						item.appendChild(name);
						item.appendChild(count);

						result.appendChild(item);
					}
				} else {
					QuestionData data = questionInfo.items.get(0);
					for (int i = 0; i < data.options.size(); ++i) {
						Element blank = doc.createElement(BLANK);
						Set<Entry<String, AnswerValue>> options = data.options
								.get(i).entrySet();
						Iterator<Entry<String, AnswerValue>> it = options
								.iterator();
						while (it.hasNext()) {
							Entry<String, AnswerValue> e = it.next();
							String option = e.getKey();
							AnswerValue num = e.getValue();

							if(!option.isEmpty()) {
								Element item = doc.createElement(ITEM);
								
								if(num.selected) {
									item.setAttribute(CORRECT, "1");
								}

								Element name = doc.createElement(NAME_ITEM);
								Element count = doc.createElement(COUNT);

								if (option.isEmpty())
									item.setAttribute(EMPTY, "1");

								CDATASection ds = doc
										.createCDATASection(option);
								CDATASection dra = doc.createCDATASection(String
										.valueOf(num.value));

								name.appendChild(ds);
								count.appendChild(dra);

								item.appendChild(name);
								item.appendChild(count);

								blank.appendChild(item);
							}
						}

						result.appendChild(blank);
					}
				}

				java.appendChild(id);
				java.appendChild(answerClass);
				java.appendChild(type);
				java.appendChild(result);

				qes.appendChild(java);
			}

			paper.appendChild(qes);

			// Slashes and colons in the test time are replaced by dashes so the time can be part
			// of a file name; sheet "Quiz" with time "10:30" gives "Quiz 10-30.xml".
			String fileName = this.sheetInfo.getSheetName()
					+ " "
					+ this.sheetInfo.getTestTime().replace('/', '-')
							.replace(':', '-') + ".xml";
			// At this point subtitle is the export folder, because getTypeCode extends it before
			// calling this method.
			String name = this.subtitle + "/" + fileName;

			DOMSource domSource = new DOMSource(doc);

			// The default JAXP serializer writes an XML declaration first, and the splice below
			// finds its closing "?>".
			StreamResult streamResult = new StreamResult(
					new FileOutputStream(name));

			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer serializer = tf.newTransformer();

			serializer.transform(domSource, streamResult);
			/* add summary xsl */
			try {
				// Same read, rewrite and insert steps as addSummaryStylesheet, applied to the
				// summary file just written.
				File afile = new File(name);
				FileReader fr = new FileReader(name);
				int flength = (int) afile.length();
				CharBuffer cbuffer = CharBuffer.allocate(flength);
				fr.read(cbuffer);
				String str = new String(cbuffer.array(), 0, cbuffer.position());

				FileOutputStream out = new FileOutputStream(name);
				byte[] my = str.getBytes();
				out.write(my, 0, my.length);

				StringBuffer tempstr = new StringBuffer(str);

				// The file is first rewritten unchanged, then overwritten with the inserted text.
				String headString = "\n<?xml-stylesheet type=\"text/xsl\" href=\"Summary.xsl\" ?>";

				// right after the XML declaration
				tempstr.insert(str.indexOf("?>") + 2, headString);

				out.close();

				afile = new File(name);
				my = tempstr.substring(0).getBytes();
				FileOutputStream out1 = new FileOutputStream(afile);
				out1.write(my, 0, my.length);
				out1.close();

			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * Same as addDetailStylesheet, but the inserted instruction points at Summary.xsl, which
	 * exportSummaryReport writes.
	 */
	private static void addSummaryStylesheet(String outputFileName) {
		try {
			File afile = new File(outputFileName);

			FileReader fr = new FileReader(outputFileName);
			int flength = (int) afile.length();
			CharBuffer cbuffer = CharBuffer.allocate(flength);
			fr.read(cbuffer);
			String str = new String(cbuffer.array(), 0, cbuffer.position());

			FileOutputStream out = new FileOutputStream(outputFileName);
			byte[] my = str.getBytes();
			out.write(my, 0, my.length);

			StringBuffer tempstr = new StringBuffer(str);

			String headString = "\n<?xml-stylesheet type=\"text/xsl\" href=\"Summary.xsl\" ?>";

			// right after the XML declaration
			tempstr.insert(str.indexOf("?>") + 2, headString);

			out.close();

			afile = new File(outputFileName);
			my = tempstr.substring(0).getBytes();
			FileOutputStream out1 = new FileOutputStream(afile);
			out1.write(my, 0, my.length);
			out1.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before the prefix test. The base gets a
	 * trailing separator so that, for dir "/out/a", the file "/out/ab/x" is rejected while
	 * "/out/a/x" is accepted. Throws IOException when a canonical path cannot be computed.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Writes one "<student number>.xml" per grouped student into the export folder, with a head,
	 * that student's counts and their question rows, and then adds the Detail.xsl instruction. A
	 * student is skipped when the folder cannot be made or when the name resolves outside the
	 * folder, for example a number containing "../". Errors for one student are printed and the
	 * loop continues.
	 */
	private boolean exportDetailSheets() {
		List<ScoreRecord> students = new ArrayList<ScoreRecord>();

		collectStudents(students);

		for (ScoreRecord sr : students) {
			String studentName = sr.name;

			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.newDocument();
				Element paper = doc.createElement(PAPER);
				doc.appendChild(paper);
			
				SheetMeta meta = new SheetMeta();
				fillStudentMeta(studentName, meta);
				
				/* head */
				Element head = doc.createElement(HEAD);
				Element version = doc.createElement(VERSION);
				Element studentNode = doc.createElement(STUDENT_NAME);
				Element daxtext = doc.createElement(ANSWER_SHEET_NAME);
				Element classModel = doc.createElement(CLASS);
				Element date = doc.createElement(DATE);
				Element durationNode = doc.createElement(DURATION);

				CDATASection versionText = doc.createCDATASection("1.0");
				CDATASection studentText = doc.createCDATASection(meta.name);
				CDATASection daxtextText = doc
						.createCDATASection(meta.sheetName);
				CDATASection classText = doc.createCDATASection(meta.classModel);
				CDATASection dateText = doc.createCDATASection(meta.testTime);
				CDATASection durationText = doc.createCDATASection(meta.duration);

				version.appendChild(versionText);
				studentNode.appendChild(studentText);
				daxtext.appendChild(daxtextText);
				classModel.appendChild(classText);
				date.appendChild(dateText);
				durationNode.appendChild(durationText);

				head.appendChild(version);
				head.appendChild(studentNode);
				head.appendChild(daxtext);
				head.appendChild(classModel);
				head.appendChild(date);
				head.appendChild(durationNode);

				paper.appendChild(head);

				// The call order sets the element order in the file: head, then students, then
				// questions.
				appendStudentListFor(doc, paper, studentName);
				appendStudentQuestions(doc, paper, studentName);

				// mkdir creates only the last path level, so the parent directory must already
				// exist.
				File afile = new File(this.subtitle);
				if (afile.exists() || afile.mkdir()) {

				} else {
					continue;
				}

				String name = this.subtitle + "/" + studentName + ".xml";
				// Keeps a student number that contains path separators or ".." from placing the
				// file outside the export folder.
				if (!isInsideDir(afile, new File(name))) {
					continue;
				}
				DOMSource domSource = new DOMSource(doc);

				StreamResult streamResult = new StreamResult(
						new FileOutputStream(name));

				TransformerFactory tf = TransformerFactory.newInstance();
				Transformer serializer = tf.newTransformer();

				serializer.transform(domSource, streamResult);

				// Runs only after a successful transform, so the file already holds the XML
				// declaration to splice after.
				addDetailStylesheet(name);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (TransformerConfigurationException e) {
				e.printStackTrace();
			} catch (TransformerFactoryConfigurationError e) {
				e.printStackTrace();
			} catch (TransformerException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Reads the summary XSL template, joins its lines, replaces every placeholder key with a
	 * localized label and writes the result to path. readLine drops line breaks, so the output is
	 * a single line. Failures are printed.
	 */
	private void exportSummaryReport(String path) {
		try {

			String answerSheetName = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_test_name);
			String classMode = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_class_model);
			String numberOfStudents = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_student_count);
			String date = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_test_date);
			String duration = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_use_time);

			String stuName = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_student_name);
			String answered = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_answered_count);
			String unanswered = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_no_answered_count);

			String no = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_question_number);
			String questionType = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_question_type);
			String correctRate = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_statistic_correct_rate);
			String result = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_result);

			// Insertion order matters because keys are replaced in sequence: UNANSWERED goes
			// before ANSWERED, since replacing ANSWERED first would also rewrite the tail of every
			// UNANSWERED placeholder.
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("ANSWER_SHEET_NAME", answerSheetName);
			map.put("CLASS", classMode);
			map.put("NUMBER_OF_STUDENTS", numberOfStudents);
			map.put("DATE", date);
			map.put("DURATION", duration);

			map.put("STUDENT_NAME", stuName);
			map.put("UNANSWERED", unanswered);
			map.put("ANSWERED", answered);

			map.put("NO.", no);
			map.put("QUESTION_TYPE", questionType);
			map.put("CORRECT_RATE", correctRate);
			map.put("RESULT", result);

			String file = DensityUtil.getSummaryXslPath();
			BufferedReader br = new BufferedReader(new FileReader(file));
			StringBuffer sb = new StringBuffer();
			String s = null;
			while ((s = br.readLine()) != null) {
				sb.append(s);
			}

			String str = sb.toString();
			Set<Entry<String, String>> set = map.entrySet();
			Iterator<Entry<String, String>> it = set.iterator();
			while (it.hasNext()) {
				Entry<String, String> en = it.next();
				String k = en.getKey();
				String v = en.getValue();
				// replaceAll treats the key as a regular expression and the value as a replacement
				// pattern, so the "." in "NO." matches any character, and a "$" or "\" in a label
				// is read as a group reference or escape.
				str = str.replaceAll(k, v);
			}

			OutputStream outputStream = new FileOutputStream(new File(path));
			outputStream.write(str.getBytes());
			outputStream.flush();
			outputStream.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same template filling as exportSummaryReport, using the detail template and the
	 * student-answer and teacher-answer labels; the student-count label is fetched but not placed
	 * in the map.
	 */
	private void exportDetailReport(String path) {
		try {
			String answerSheetName = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_test_name);
			String classMode = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_class_model);
			resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_student_count);
			String date = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_test_date);
			String duration = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_use_time);

			String stuName = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_student_name);
			String answered = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_answered_count);
			String unanswered = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_no_answered_count);

			String no = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_question_number);
			String questionType = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_question_type);
			String studentAnswer = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_student_answer);
			String teacherAnswer = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_teacher_answer);
			String result = resources
					.getString(belrenor.classroom.teacher.R.string.frm_answersheet_export_result);

			// As in the summary map, UNANSWERED is placed before ANSWERED so that the shorter key
			// cannot match inside the longer placeholder.
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("STUDENT_NAME", stuName);
			map.put("ANSWER_SHEET_NAME", answerSheetName);
			map.put("CLASS", classMode);
			map.put("DATE", date);
			map.put("DURATION", duration);

			map.put("UNANSWERED", unanswered);
			map.put("ANSWERED", answered);

			map.put("NO.", no);
			map.put("QUESTION_TYPE", questionType);
			map.put("YOUR_ANSWER", studentAnswer);
			map.put("TEACHER_ANSWER", teacherAnswer);
			map.put("RESULT", result);

			// The template path comes from DensityUtil, and the filled copy is written to the path
			// given by getTypeCode.
			String file = DensityUtil.getDetailXslPath();
			BufferedReader br = new BufferedReader(new FileReader(file));
			StringBuffer sb = new StringBuffer();
			String s = null;
			while ((s = br.readLine()) != null) {
				sb.append(s);
			}

			String str = sb.toString();
			Set<Entry<String, String>> set = map.entrySet();
			Iterator<Entry<String, String>> it = set.iterator();
			while (it.hasNext()) {
				Entry<String, String> en = it.next();
				String k = en.getKey();
				String v = en.getValue();
				str = str.replaceAll(k, v);
			}

			OutputStream outputStream = new FileOutputStream(new File(path));
			outputStream.write(str.getBytes());
			outputStream.flush();
			outputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the test named by title and runs every export. Returns 1 when the export folder and
	 * its pics folder exist or were created and the exports ran, and -1 when loading fails or
	 * either folder cannot be made. Errors inside the exports are printed and do not change the
	 * result.
	 */
	@Override
	public final int getTypeCode() {
		int ret = -1;

		AnswerSheetTestResult test = new AnswerSheetTestResult();
		if (AnswerSheetStore.loadSheet(test, title)) { // load OK

			this.sheetInfo = test.getTestInfo();
			this.paper = test.getAnswerSheet();
			this.students = test.getStudentAnswers();

			String fileName = this.sheetInfo.getSheetName();
			fileName += " "
					+ this.sheetInfo.getTestTime().replace('/', '-')
							.replace(':', '-');
			// subtitle points at the export folder while the exports run and is restored
			// afterwards.
			String base = this.subtitle;
			// Every export builds its paths from subtitle, so subtitle must name the export folder
			// "<sheet name> <test time>" while they run.
			this.subtitle += "/" + fileName;
			File afile = new File(this.subtitle);
			if (afile.exists() || afile.mkdir()) {
				this.picDir = this.subtitle + "/pics";
				afile = new File(this.picDir);
				if (afile.exists() || afile.mkdir()) {
					// The summary runs first, then the per-student files, then the two stylesheets
					// that both kinds of file reference by name.
					exportSummary();
					exportDetailSheets();
					exportSummaryReport(this.subtitle + "/Summary.xsl");
					exportDetailReport(this.subtitle + "/Detail.xsl");
					ret = 1;
				}
			}
			// subtitle is restored on both the success and failure paths, so repeated calls do not
			// keep appending folder names.
			this.subtitle = base;
		}
		return ret;
	}

	/**
	 * Loads the test without checking the load result, fills the shared fields, and reports
	 * whether the test's export folder exists; the files inside the folder are not checked.
	 */
	public final boolean isExported() {
		boolean result = false;

		AnswerSheetTestResult test = new AnswerSheetTestResult();
		AnswerSheetStore.loadSheet(test, title);

		this.sheetInfo = test.getTestInfo();
		this.paper = test.getAnswerSheet();
		this.students = test.getStudentAnswers();

		String fileName = this.sheetInfo.getSheetName();
		fileName += " "
				+ this.sheetInfo.getTestTime().replace('/', '-')
						.replace(':', '-');
		String tempName = this.subtitle + "/" + fileName;
		File afile = new File(tempName);
		// Only the folder's existence is tested, so a folder left by an export that failed partway
		// still counts as exported.
		if (afile.exists()) {
			result = true;
		}
		return result;
	}
	
}
