/*
 * Serializes an answer sheet and its related test data into nested tagged blocks and reads them
 * back into model objects. Encoders build trees of AppendingBlock nodes, reusing writePaperInfo,
 * writePaperPages and writeGraphics, and hand the built bytes to the caller through a ByteData's
 * length and data fields. Decoders walk SheetSection children by tag and position, stopping at the
 * first child whose tag is 0. buildAnswer turns each TAG_DATA payload into an AnswerItem according
 * to its data size code. Page images and handwritten answers travel as raw file bytes: encoders
 * read them from stored paths, and decoders write them to fresh png files under
 * AnswerSheetUtils.sheetImageDir.
 */
package belrenor.ux.teacher.answersheet;

import android.graphics.PointF;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Every method is static and keeps no state between calls; all results go into the model objects
 * or ByteData outputs passed in.
 */
public final class AnswerSheetCodec2 {

	/**
	 * Tag numbers are written into encoded data and matched again when decoding, so changing a
	 * value makes data encoded earlier unreadable.
	 */
	public static int TAG_VERSION = 0;
	public static int TAG_ROOT = 1;
	public static int TAG_HEADER = 2;
	public static int TAG_PAPER_NAME = 3;
	private static int TAG_PAGE_COUNT = 4;
	/**
	 * Carries the question count in the header, and readSheetInfo reads it back as the test's
	 * question count.
	 */
	private static int TAG_IMAGE_COUNT = 5;
	/**
	 * TAG_WIDTH and TAG_HEIGHT carry the student count and the duration, not pixel sizes, on both
	 * the write and the read paths.
	 */
	private static int TAG_WIDTH = 6;
	private static int TAG_HEIGHT = 7;
	public static int TAG_BODY = 8;
	private static int TAG_PAPER_IMAGES = 9;
	private static int TAG_IMAGE_DATA = 10;
	private static int TAG_ELEMENTS = 11;
	private static int TAG_ELEMENT = 12;
	public static int TAG_ID = 13;
	private static int TAG_TYPE = 14;
	private static int TAG_SCALE = 15;
	private static int TAG_POSITION = 16;
	private static int TAG_X = 17;
	private static int TAG_Y = 18;
	private static int TAG_OPTION_A = 19;
	private static int TAG_OPTION_B = 20;
	private static int TAG_TEXT = 21;
	private static int TAG_TEXT_ALT = 22;
	public static int TAG_PAGES = 23;
	private static int TAG_PAGE = 24;
	private static int TAG_DATA = 25;
	private static int TAG_HANDWRITING = 26;
	private static int TAG_HANDWRITING_BYTES = 27;
	public static int TAG_SHEET = 28;
	public static int TAG_SHEET_INFO = 29;
	private static int TAG_NAME = 30;
	private static int TAG_FLAG = 31;
	private static int TAG_TITLE = 32;
	private static int TAG_ANSWERS = 33;
	private static int TAG_ANSWER = 34;
	private static int TAG_KEY = 35;
	private static int TAG_SCORE = 37;
	private static int TAG_CONTENT = 39;
	public static int TAG_ANSWER_PAGES = 40;
	private static int TAG_ANSWER_ITEM = 41;
	private static int TAG_WEIGHT = 42;
	private static int TAG_NEED_TO_GRADE = 43;
	private static int TAG_UNUSED_N;
	private static int TAG_UNUSED_L;

	/**
	 * Decodes the TAG_DATA child of the given section. If that child has tag 0, buildAnswer still
	 * returns a fresh AnswerItem of the given style with no payload.
	 */
	public static AnswerItem decodeAnswer(int answerStyle, SheetSection type) {
		return buildAnswer(answerStyle, type.getChild(TAG_DATA, 0));
	}

	/**
	 * Builds a TAG_HANDWRITING block holding the identifier bytes from array, then the paper
	 * header, then the body. No answer keys or test info are included; restoreHandwriting reads
	 * this layout back.
	 */
	public static void encodeSheetHeader(ByteData params, byte[] array,
			AnswerSheet paper) {
		AppendingBlock header = new AppendingBlock(TAG_HEADER);
		writePaperInfo(header, paper);
		AppendingBlock body = new AppendingBlock(TAG_BODY);
		writePaperPages(body, paper);
		AppendingBlock chuck = new AppendingBlock(TAG_HANDWRITING);
		chuck.append(
				new GuidWriter(TAG_HANDWRITING_BYTES).writeGuid(array))
				.append(header).append(body);
		params.length = chuck.build().length;
		params.data = chuck.build().data;
		return;
	}

	/**
	 * Re-wraps already-decoded header and body sections into a new TAG_HANDWRITING block without
	 * going through the model objects.
	 */
	public static void encodeSheetPages(ByteData output, byte[] array,
			SheetSection header, SheetSection body) {
		// copy each section's payload, which starts 8 bytes into its buffer
		ByteData headerData = new ByteData();
		// Exactly header.length bytes are allocated, so the source array must hold at least 8 +
		// header.length bytes, or put throws IndexOutOfBoundsException.
		headerData.length = header.length;
		headerData.data = new byte[header.length];
		ByteBuffer bufheader = ByteBuffer.wrap(headerData.data);
		bufheader.order(ByteOrder.LITTLE_ENDIAN);
		bufheader.put(header.data.array(), 8, header.length);

		ByteData header1 = new ByteData();
		header1.length = body.length;
		header1.data = new byte[header1.length];
		ByteBuffer bufbody = ByteBuffer.wrap(header1.data);
		bufbody.order(ByteOrder.LITTLE_ENDIAN);
		bufbody.put(body.data.array(), 8, body.length);

		// The order of identifier, header and body matches encodeSheetHeader, so output from
		// either method has the same layout.
		AppendingBlock chuck = new AppendingBlock(TAG_HANDWRITING);
		chuck
				.append(
						(new GuidWriter(TAG_HANDWRITING_BYTES)
								.writeGuid(array)))
				.append(
						(new ChunkBuffer(TAG_HEADER).append(headerData)))
				.append(
						(new ChunkBuffer(TAG_BODY).append(header1)));
		output.length = chuck.build().length;
		output.data = chuck.build().data;
		return;
	}

	/**
	 * Writes the header fields in the order name, paper count, question count, student count and
	 * duration. The readers fetch each field with getChild and its tag.
	 */
	private static void writePaperInfo(AppendingBlock chuck,
			AnswerSheet paper) {
		chuck
				.append(
						(new StringPacketWriter(TAG_PAPER_NAME)
								.writeString(paper.getSheetName())))
				.append(
						(new ScoreSetting(TAG_PAGE_COUNT))
								.withValue(paper.getPapers().size()))
				.append(
						(new ScoreSetting(TAG_IMAGE_COUNT))
								.withValue(paper.getQuestions().size()))
				.append(
						(new IndexedOption(TAG_WIDTH))
								.withIndex(paper.getStudentCount()))
				.append(
						(new IndexedOption(TAG_HEIGHT))
								.withIndex(paper.getDuration()));
	}

	/**
	 * Writes the test info fields, then a TAG_ANSWERS block only when there are student records.
	 * That block has one TAG_ANSWER child per record, holding its number, mac address bytes and
	 * index, which is the layout readSheetInfo reads back.
	 */
	private static void writeSheetInfo(AppendingBlock chuck,
			AnswerSheetTestInfo info) {
		chuck
				.append(new StringPacketWriter(TAG_NAME).writeString(info
								.getTestTime()))
				.append(new ScoreSetting(TAG_FLAG).withValue(info
								.getMaxScore()))
				.append(new StringPacketWriter(TAG_TITLE).writeString(info
								.getClassModel()))
				.append(new IndexedOption(TAG_NEED_TO_GRADE).withIndex(info
								.getNeedToGrade()));

		// An empty records vector writes no TAG_ANSWERS block, and readSheetInfo then leaves the
		// info's existing records in place.
		Vector<StudentRecord> items = info.getQuestionItems();
		if (!items.isEmpty()) {
			AppendingBlock chuck2 = new AppendingBlock(TAG_ANSWERS);
			StringPacketWriter wcontent;
			SendHeaderPacket wmac;
			ScoreSetting windex;
			AppendingBlock chuck1;
			for (int i = 0; i < items.size(); i++) {
				chuck1 = new AppendingBlock(TAG_ANSWER);

				wcontent = new StringPacketWriter(TAG_KEY);
				wmac = new SendHeaderPacket(
						TAG_CONTENT);
				windex = new ScoreSetting(TAG_SCORE);
				chuck1.append(wcontent.writeString(items.get(i).studentNo))
						.append(wmac.sendHeader(items.get(i).macAddress))
						.append(windex.withValue(items.get(i).index));
				chuck2.append(chuck1);
			}
			chuck.append(chuck2);
		}
		return;
	}

	/**
	 * Decodes each TAG_ANSWER_ITEM child into a StudentAnswer appended to answers, taking the
	 * answer style from the sheet's question with the same number. Stops and returns false at the
	 * first item whose id matches no question or whose payload builds to null; answers added
	 * before that point stay in the list.
	 */
	private static boolean readSheetAnswers(List<StudentAnswer> answers, AnswerSheet sourceSheet, SheetSection input) {

		SheetSection sublist = null;
		boolean result = true;

		// A missing section (tag 0) counts as success with nothing added.
		if (input.tag == 0) {
			return result;
		}

		List<Question> questions = sourceSheet.getQuestions();
		// Iteration ends at the first index for which getChild returns a tag-0 section.
		for (int index = 0; (sublist = input.getChild(TAG_ANSWER_ITEM, index)).tag != 0; index++) {
			// Item fields are fetched by tag, so their written order does not matter here.
			int id = sublist.getChild(TAG_ID, 0).data.getInt();
			String studentId = sublist.getChild(TAG_KEY, 0).asString();
			byte[] macAddress = sublist.getChild(TAG_CONTENT, 0).asBytes();
			float durationSeconds = sublist.getChild(TAG_WEIGHT, 0).data
					.getFloat();
			boolean questionFound = false;
			// Integer.MAX_VALUE survives only when no question matches, and that case breaks out
			// before the style is used.
			int style = Integer.MAX_VALUE;
			// Linear search by question number; when two questions share a number, the first one
			// wins.
			for (int actualPaperIndex = 0; actualPaperIndex < questions.size(); actualPaperIndex++) {
				Question question = questions.get(actualPaperIndex);
				int actualPaperId = question.getNumber();
				if (id == actualPaperId) {
					questionFound = true;
					style = questions.get(actualPaperIndex).getStyle();
					break;
				}
			}
			if (!questionFound) {
				result = questionFound;
				break;
			}
			AnswerItem newAnswer = buildAnswer(style, sublist.getChild(TAG_DATA,
					0));
			if (newAnswer == null) {
				result = false;
				break;
			}
			StudentAnswer studentAnswer = new StudentAnswer();
			studentAnswer.setIdentity(studentId, macAddress);
			studentAnswer.setIndex(id);
			studentAnswer.setAnswer(newAnswer);
			studentAnswer.setDuration(durationSeconds);
			answers.add(studentAnswer);
		}
		return result;
	}

	/**
	 * Fills sheetInfo and paper first, because the answer loop looks up styles in
	 * paper.getQuestions(), which readPaperInfo has just replaced. The answer loop then follows
	 * the same steps as readSheetAnswers.
	 */
	public static boolean readFullSheet(AnswerSheet paper, AnswerSheetTestInfo sheetInfo, List<StudentAnswer> answers, SheetSection sheetInfoSection, SheetSection header, SheetSection body, SheetSection pages, SheetSection answerPages, int version) {
		readSheetInfo(sheetInfo, sheetInfoSection, header);
		readPaperInfo(paper, header, body, pages);
		SheetSection answerItems = answerPages;
		SheetSection sublist = null;
		boolean result = true;

		// With no answer pages, the result is true and sheetInfo and paper are already filled.
		if (answerItems.tag == 0) {
			return result;
		}

		List<Question> questions = paper.getQuestions();
		// For example, an item with TAG_ID 3 takes the style of the question whose getNumber() is
		// 3. If no question has number 3, the loop stops, false is returned, and earlier answers
		// stay in the list.
		for (int index = 0; (sublist = answerItems.getChild(TAG_ANSWER_ITEM, index)).tag != 0; index++) {
			int id = sublist.getChild(TAG_ID, 0).data.getInt();
			String studentId = sublist.getChild(TAG_KEY, 0).asString();
			byte[] macAddress = sublist.getChild(TAG_CONTENT, 0).asBytes();
			float durationSeconds = sublist.getChild(TAG_WEIGHT, 0).data.getFloat();
			boolean questionFound = false;
			int style = Integer.MAX_VALUE;
			for (int actualPaperIndex = 0; actualPaperIndex < questions.size(); actualPaperIndex++) {
				Question question = questions.get(actualPaperIndex);
				int actualPaperId = question.getNumber();
				if (id == actualPaperId) {
					questionFound = true;
					style = questions.get(actualPaperIndex).getStyle();
					break;
				}
			}
			if (!questionFound) {
				result = questionFound;
				break;
			}
			AnswerItem newAnswer = buildAnswer(style, sublist.getChild(TAG_DATA,
					0));
			if (newAnswer == null) {
				result = false;
				break;
			}
			StudentAnswer studentAnswer = new StudentAnswer();
			studentAnswer.setIdentity(studentId, macAddress);
			studentAnswer.setIndex(id);
			studentAnswer.setAnswer(newAnswer);
			studentAnswer.setDuration(durationSeconds);
			answers.add(studentAnswer);
		}
		return result;
	}

	/**
	 * Each image is written to a new uniquely named png under AnswerSheetUtils.sheetImageDir. Papers
	 * are replaced only when TAG_PAPER_IMAGES is present, while questions are always replaced,
	 * with an empty list if TAG_ELEMENTS is absent. Always returns true.
	 */
	public static boolean readPaperInfo(AnswerSheet sheet, SheetSection header, SheetSection body, SheetSection page) {
		SheetSection section = null;
		boolean result = true;

		// Header fields are read by tag; width and height go into student count and duration,
		// mirroring writePaperInfo.
		String name = header.getChild(TAG_PAPER_NAME, 0).asString();
		int width = header.getChild(TAG_WIDTH, 0).data.getInt();
		int height = header.getChild(TAG_HEIGHT, 0).data.getInt();
		sheet.setSheetName(name);
		sheet.setStudentCount(width);
		sheet.setDuration(height);

		SheetSection container = body.getChild(TAG_PAPER_IMAGES, 0);
		if (container.tag != 0) {
			Vector<String> fileNames = new Vector<String>();
			// File names are added in element order, so getPapers() keeps the encoded page order.
			for (int index = 0; (section = container.getChild(TAG_IMAGE_DATA, index)).tag != 0; index++) {
				String uniqueFileName = AnswerSheetUtils.sheetImageDir + "/"
						+ FileUtils.uniqueFileName("png");
				fileNames.add(uniqueFileName);
				FileUtils.writeBytes(section.data.array(),
						section.length, uniqueFileName);
			}
			sheet.setPapers(fileNames);
		}
		section = body.getChild(TAG_ELEMENTS);
		// Built fresh, so the sheet's previous questions are dropped rather than merged with the
		// decoded ones.
		Vector<Question> newQuestions = new Vector<Question>();
		if (section.tag != 0) {
			SheetSection sublist = null;
			SheetSection subsublist = null;
			int answerKeyTag = 0;
			String answerKeyTitle = null;
			String content = null;
			int questionStyle = -1;
			float score = 0.0f;
			int x = 0;
			int y = 0;
			// Each TAG_ELEMENT becomes a Question built from its number and style; TAG_POSITION
			// holds x and y as nested integer children.
			for (int index = 0; (sublist = section.getChild(TAG_ELEMENT, index)).tag != 0; index++) {
				answerKeyTag = sublist.getChild(TAG_ID).data.getInt();
				answerKeyTitle = sublist.getChild(TAG_TEXT).asString();
				content = sublist.getChild(TAG_TEXT_ALT)
						.asString();
				questionStyle = sublist.getChild(TAG_TYPE).data.getInt();
				score = sublist.getChild(TAG_SCALE)
						.data.getFloat();
				subsublist = sublist.getChild(TAG_POSITION);
				x = subsublist.getChild(TAG_X).data.getInt();
				y = subsublist.getChild(TAG_Y).data.getInt();
				Question question = QuestionFactory.createQuestion(answerKeyTag, questionStyle);
				question.setLabel(answerKeyTitle);
				question.setContent(content);
				question.setScore(score);
				question.setPosition(new PointF(x, y));
				// Style 0 reads TAG_OPTION_A and style 2 reads TAG_OPTION_B, which writePaperPages
				// fills with the choice count and the blank count; other styles carry neither
				// field.
				if (question.getStyle() == 0) {
					question.asFillBlank().setStyle(sublist.getChild(TAG_OPTION_A).data.getInt());
				} else if (2 == question.getStyle()) {
					question.asCompletion().setStyle(sublist.getChild(TAG_OPTION_B).data.getInt());
				}
				newQuestions.add(question);
			}
		}
		// page is null when restoreHandwriting calls this, and then no answer keys are restored.
		// Each TAG_PAGE is matched to a question by TAG_ID, and pages with no matching question
		// are skipped without failing.
		if (page != null && page.tag != 0) {
			SheetSection subitem = null;
			int id = 0;
			Question question = null;
			for (int pageIndex = 0; (subitem = page.getChild(TAG_PAGE, pageIndex)).tag != 0; pageIndex++) {
				id = subitem.getChild(TAG_ID).data.getInt();
				question = null;
				for (int questionIndex = 0; questionIndex < newQuestions.size(); questionIndex++) {
					if (newQuestions.get(questionIndex).getNumber() == id) {
						question = newQuestions.get(questionIndex);
						break;
					}
				}
				if (question != null) {
					// buildAnswer uses the question's own style, so the payload layout follows the
					// question type.
					question.setAnswer(buildAnswer(question.getStyle(), subitem.getChild(TAG_DATA)));
				}
			}
		}
		// Questions are set last, after their answer keys are attached.
		sheet.setQuestions(newQuestions);
		return result;
	}

	/**
	 * Reads the sheet name and question count from the header, and the test time, max score and
	 * class model from the sheet info section. This is the layout written by writeSheetInfo and
	 * encodeSheetWithAnswers.
	 */
	public static boolean readSheetInfo(AnswerSheetTestInfo info, SheetSection sheetInfo, SheetSection header) {
		boolean result = true;

		String title = header.getChild(TAG_PAPER_NAME, 0).asString();
		int problemCount = header.getChild(TAG_IMAGE_COUNT, 0).data.getInt();
		info.setSheetName(title);
		info.setQuestionCount(problemCount);

		String time = sheetInfo.getChild(TAG_NAME, 0).asString();
		int maxscore = sheetInfo.getChild(TAG_FLAG, 0).data.getInt();
		String model = sheetInfo.getChild(TAG_TITLE, 0).asString();

		info.setTestTime(time);
		info.setMaxScore(maxscore);
		info.setClassModel(model);

		// A missing TAG_NEED_TO_GRADE child sets the flag to 0, so data written without that field
		// still reads.
		SheetSection need = sheetInfo.getChild(TAG_NEED_TO_GRADE, 0);
		if (need.tag == TAG_NEED_TO_GRADE) {
			int needValue = need.data.getInt();
			info.setNeedToGrade(needValue);
		} else {
			info.setNeedToGrade(0);
		}

		// Student records replace the info's list only when TAG_ANSWERS is present; otherwise the
		// existing list is kept.
		SheetSection subthread = sheetInfo.getChild(TAG_ANSWERS, 0);
		if (subthread.tag != 0) {
			SheetSection student = null;
			StudentRecord items = null;
			Vector<StudentRecord> studentRecords = new Vector<StudentRecord>();
			for (int index = 0; (student = subthread.getChild(TAG_ANSWER, index)).tag != 0; index++) {
				items= new StudentRecord();
				items.studentNo = student.getChild(TAG_KEY).asString();
				items.index = student.getChild(TAG_SCORE).data.getInt();
				items.macAddress = student.getChild(TAG_CONTENT).asBytes();
				studentRecords.add(items);
			}
			info.setQuestionItems(studentRecords);
		}
		return result;
	}

	/**
	 * Encodes one answer key as a TAG_PAGE block that always has the id and has the TAG_DATA
	 * payload only for gradable answers. Returns false without touching content when the payload
	 * cannot be encoded.
	 */
	private static boolean encodeAnswerEntry(ByteData content, int id, AnswerItem answerItem) {
		ByteData data = null;
		AppendingBlock chuck = new AppendingBlock(TAG_PAGE);
		IndexedOption indedOption = new IndexedOption(TAG_ID);
		chuck.append(indedOption.withIndex(id));
		if (answerItem.isGradable()) {
			data = new ByteData();
			if (!encodeAnswerValue(data, answerItem)) {
				return false;
			}
			chuck
					.append((new ChunkBuffer(TAG_DATA)).append(data));
		}
		content.length = chuck.build().length;
		content.data = chuck.build().data;
		return true;
	}

	/**
	 * Chooses the payload layout from getDataSize(), and buildAnswer reverses each case.
	 * Non-gradable answers and unknown sizes leave data unset and still return true; only a failed
	 * file read in case 5 returns false.
	 */
	private static boolean encodeAnswerValue(ByteData data, AnswerItem sample) {
		boolean result = true;
		if (sample.isGradable()) {
			switch (sample.getDataSize()) {
			case 0: {
				List<Integer> scoreAnswer = sample.asScoreAnswer().getChoices();
				// Four little-endian bytes per choice: choices 1, 4, 2 give 12 bytes, which
				// buildAnswer reads back as 12 / 4 = 3 integers.
				data.length = scoreAnswer.size() << 2;
				data.data = new byte[data.length];
				ByteBuffer b = ByteBuffer.wrap(data.data);
				b.order(ByteOrder.LITTLE_ENDIAN);
				for (int index = 0; index < scoreAnswer.size(); index++) {
					b.putInt(scoreAnswer.get(index));
				}
				break;
			}
			case 1: {
				int value = sample.asTextAnswer().getValue();
				// One little-endian int, read back by buildAnswer with getInt.
				data.length = 4;
				data.data = new byte[data.length];
				ByteBuffer b = ByteBuffer.wrap(data.data);
				b.order(ByteOrder.LITTLE_ENDIAN);
				b.putInt(value);
				break;
			}
			case 2: {
				String textValue = (sample.asChoiceAnswer().getText());
				// The buffer is sized at two bytes per char plus a two-byte terminator, so "abc"
				// with length 3 gives (3 + 1) * 2 = 8 bytes.
				data.length = (textValue.length() + 1) * 2;
				data.data = new byte[data.length];
				ByteBuffer b = ByteBuffer.wrap(data.data);
				b.order(ByteOrder.LITTLE_ENDIAN);
				b.put(belrenor.ui.BitmapLoader.toNullTerminatedUtf16LeBytes(textValue));
				break;
			}
			case 3:
				String textValue2 = (sample.asFillAnswer().getText());
				data.length = (textValue2.length() + 1) * 2;
				data.data = new byte[data.length];
				ByteBuffer b2 = ByteBuffer.wrap(data.data);
				b2.order(ByteOrder.LITTLE_ENDIAN);
				b2.put(belrenor.ui.BitmapLoader.toNullTerminatedUtf16LeBytes(textValue2));
				break;
			case 5:
				// Case 5 treats getText() as a file path and embeds that file's bytes; a read of
				// zero or fewer bytes fails the encoding.
				if (sample.asOtherAnswer().getText() == null) {
					Log.d("belrenor_as", "pAnswer.toHandWrittingAnswer().getAnswer() == null");
				}
				if (FileUtils.readFileInto(data, sample.asOtherAnswer().getText()) <= 0) {
					result = false;
				}
				break;
			default:
				break;
			}
		}
		return result;
	}

	/**
	 * Builds a TAG_ROOT block holding the header, the body and, when readHeaderInt() is positive,
	 * the answer-key TAG_PAGES block. A failing part returns false and leaves data untouched.
	 */
	public static boolean encodePaperBasic(ByteData data, AnswerSheet sheet) {
		boolean result = true;
		AppendingBlock chuck = new AppendingBlock(TAG_ROOT);
		AppendingBlock header = new AppendingBlock(TAG_HEADER);
		writePaperInfo(header, sheet);
		chuck.append(header);
		AppendingBlock body = new AppendingBlock(TAG_BODY);
		if (!writePaperPages(body, sheet)) {
			return false;
		}
		chuck.append(body);
		AppendingBlock pages = new AppendingBlock(TAG_PAGES);
		if (!writeGraphics(pages, sheet)) {
			return false;
		}
		// When the pages block is left out, readPaperInfo sees a tag-0 page section and restores
		// no answer keys.
		if (pages.readHeaderInt() > 0) {
			chuck.append(pages);
		}
		data.length = chuck.build().length;
		data.data = (chuck.build().data);
		return result;
	}

	/**
	 * Builds a TAG_SHEET block in the order sheet info, header, body, answer keys, student
	 * answers. On any failure it returns false and leaves data untouched.
	 */
	public static boolean encodeSheetWithAnswers(ByteData data, AnswerSheet sheet, AnswerSheetTestInfo info, List<StudentAnswer> answers) {
		boolean result = true;

		AppendingBlock chuckSheet = new AppendingBlock(TAG_SHEET);
		AppendingBlock chuckSheetInfo = new AppendingBlock(TAG_SHEET_INFO);

		// Same sheet-info layout as writeSheetInfo, written inline.
		chuckSheetInfo.append(
			(new StringPacketWriter(TAG_NAME)).writeString(info.getTestTime())
		).append(
			(new ScoreSetting(TAG_FLAG)).withValue(info.getMaxScore())
		).append(
			(new StringPacketWriter(TAG_TITLE)).writeString(info.getClassModel())
		).append(
			(new IndexedOption(TAG_NEED_TO_GRADE)).withIndex(info.getNeedToGrade())
		);
		Vector<StudentRecord> items = info.getQuestionItems();
		if (!items.isEmpty()) {
			AppendingBlock subChuck = new AppendingBlock(TAG_ANSWERS);
			StringPacketWriter wcontent = null;
			SendHeaderPacket wmac = null;
			ScoreSetting windex = null;
			for (int index = 0; index < items.size(); index++) {
				AppendingBlock chuck1 = new AppendingBlock(TAG_ANSWER);
				wcontent = new StringPacketWriter(TAG_KEY);
				wmac = new SendHeaderPacket(
						TAG_CONTENT);
				windex = new ScoreSetting(TAG_SCORE);
				chuck1.append(wcontent.writeString(items.get(index).studentNo))
						.append(wmac.sendHeader(items.get(index).macAddress))
						.append(windex.withValue(items.get(index).index));
				subChuck.append(chuck1);
			}
			chuckSheetInfo.append(subChuck);
		}

		chuckSheet.append(chuckSheetInfo);
		AppendingBlock header = new AppendingBlock(TAG_HEADER);
		writePaperInfo(header, sheet);

		chuckSheet.append(header);
		AppendingBlock body = new AppendingBlock(TAG_BODY);

		if (!writePaperPages(body, sheet)) {
			return false;
		}
		chuckSheet.append(body);

		AppendingBlock chuckPages = new AppendingBlock(TAG_PAGES);

		if (!writeGraphics(chuckPages, sheet)) {
			return false;
		}

		if (chuckPages.readHeaderInt() > 0) {
			chuckSheet.append(chuckPages);
		}

		// Only gradable answers are written. Each item carries the student number, mac bytes,
		// question id, duration and payload, which are the fields readFullSheet reads back.
		AppendingBlock chuckAnswerItem = new AppendingBlock(TAG_ANSWER_PAGES);
		int index;
		// index outlives the loop: a break leaves it below answers.size(), and the check after the
		// loop turns that into failure before data is assigned.
		for (index = 0; index < answers.size(); index++) {
			if (answers.get(index).getAnswer().isGradable()) {
				AppendingBlock chuckAnswerItem1 = new AppendingBlock(TAG_ANSWER_ITEM);
				chuckAnswerItem1.append(
					(new StringPacketWriter(TAG_KEY)).writeString(answers.get(index).getStudentId())
				).append(
					(new SendHeaderPacket(TAG_CONTENT)).sendHeader(answers.get(index).getMacAddress())
				).append(
					(new IndexedOption(TAG_ID)).withIndex(answers.get(index).getIndex())
				).append(
					(new FloatPacket(TAG_WEIGHT)).putFloat(answers.get(index).getDuration())
				);
				ByteData byteData = new ByteData();
				if (!encodeAnswerValue(byteData, answers.get(index).getAnswer())) {
					result = false;
					break;
				}
				chuckAnswerItem1.append(
					(new ChunkBuffer(TAG_DATA)).append(byteData)
				);
				chuckAnswerItem.append(chuckAnswerItem1);
			}
		}
		if (index != answers.size()) {
			result = false;
		} else {
			// An empty answer block is left out, and readers then see tag 0 and return true with
			// no answers.
			if (chuckAnswerItem.readHeaderInt() > 0) {
				chuckSheet.append(chuckAnswerItem);
			}
			data.length = chuckSheet.build().length;
			data.data = (chuckSheet.build().data);
		}
		return result;
	}

	/**
	 * Appends the same TAG_ANSWER_ITEM layout as encodeSheetWithAnswers to chuck. On a payload
	 * failure, items already appended stay in chuck and false is returned.
	 */
	private static boolean writeAnswers(AppendingBlock chuck, List<StudentAnswer> items) {
		boolean result = true;
		int index;
		for (index = 0; index < items.size(); index++) {
			if (items.get(index).getAnswer().isGradable()) {
				AppendingBlock chuck1 = new AppendingBlock(TAG_ANSWER_ITEM);
				chuck1.append(
					(new StringPacketWriter(TAG_KEY)).writeString(items.get(index).getStudentId())
				).append(
					(new SendHeaderPacket(TAG_CONTENT)).sendHeader(items.get(index).getMacAddress())
				).append(
					(new IndexedOption(TAG_ID)).withIndex(items.get(index).getIndex())
				).append(
					(new FloatPacket(TAG_WEIGHT)).putFloat(items.get(index).getDuration())
				);
				ByteData byteData = new ByteData();
				if (!encodeAnswerValue(byteData, items.get(index).getAnswer())) {
					result = false;
					break;
				}
				chuck1.append(
					(new ChunkBuffer(TAG_DATA)).append(byteData)
				);
				chuck.append(chuck1);
			}
		}
		if (index != items.size()) {
			result = false;
		}
		return result;
	}

	/**
	 * Reads a block laid out as encodeSheetHeader and encodeSheetPages write it: it copies 16
	 * identifier bytes into the start of guid, then restores paper info without answer keys by
	 * passing a null page section. A wrong tag, or a guid shorter than 16 bytes, returns false
	 * before anything is written.
	 */
	private static boolean restoreHandwriting(byte[] guid, AnswerSheet paper, SheetSection input, int version) {
		boolean result = true;
		SheetSection format = null;
		SheetSection header = null;
		SheetSection body = null;
		if (TAG_HANDWRITING != input.tag || guid == null || guid.length < 16) {
			return false;
		}
		ByteBuffer byteBuffer = ByteBuffer.wrap(guid);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		format = input.getChild(TAG_HANDWRITING_BYTES, 0);
		byte[] handwriting = new byte[16];
		// The get call reads 16 bytes from the buffer's current position; a shorter payload throws
		// BufferUnderflowException.
		format.data.get(handwriting);
		byteBuffer.put(handwriting);
		header = input.getChild(TAG_HEADER, 0);
		body = input.getChild(TAG_BODY, 0);
		result = readPaperInfo(paper, header, body, null);
		return result;
	}

	/**
	 * Creates an empty answer of the given style, then fills it from content according to the
	 * answer's getDataSize() code, the reverse of encodeAnswerValue. Tag-0 content, or a size of
	 * Integer.MAX_VALUE, returns the empty answer unchanged.
	 */
	private static AnswerItem buildAnswer(int answerStyle, SheetSection content) {
		AnswerItem answer = AnswerItem.createByType(answerStyle);
		int length;
		if (content.tag != 0 && Integer.MAX_VALUE != answer.getDataSize()) {
			switch (answer.getDataSize()) {
			// Case 5 writes the payload to a new png file and stores its path as the answer text;
			// a failed write leaves the text unset.
			case 5:
				String uniqueFileName;
				ByteData dataSection = new ByteData();
				dataSection.data = content.data.array();
				dataSection.length = content.length;
				uniqueFileName = AnswerSheetUtils.sheetImageDir +"/"+ FileUtils.uniqueFileName("png");
				if (FileUtils.writeBytes(dataSection.data, dataSection.length, uniqueFileName)) {
					answer.asOtherAnswer().setText(uniqueFileName);
				}
				break;
			case 0:
				// Integer division drops trailing bytes, so a 10-byte payload yields 2 ints.
				length = content.length / 4;
				List<Integer> ints = new ArrayList<Integer>();
				ByteBuffer b = ByteBuffer.wrap(content.data.array());
				b.order(ByteOrder.LITTLE_ENDIAN);
				for (int index = 0; index < length; index++) {
					ints.add(b.getInt());
				}
				answer.asScoreAnswer().setChoices(ints);
				break;
			case 1:
				answer.asTextAnswer().setValue(
						content.data.getInt());
				break;
			case 2:
				answer.asChoiceAnswer().setText(content.asString());
				break;
			case 3:
				answer.asFillAnswer().setText(content.asString());
				break;
			default:
				break;
			}
		}
		return answer;
	}

	/**
	 * Works like readPaperInfo without answer keys, except that only the first TAG_IMAGE_DATA
	 * child is saved, so the sheet ends with at most one paper image file.
	 */
	public static boolean readPaperPages(AnswerSheet sheet, SheetSection header, SheetSection body, SheetSection element) {
		boolean result = true;
		String name = header.getChild(TAG_PAPER_NAME, 0).asString();
		int width = header.getChild(TAG_WIDTH, 0).data.getInt();
		int height = header.getChild(TAG_HEIGHT, 0).data.getInt();
		sheet.setSheetName(name);
		sheet.setStudentCount(width);
		sheet.setDuration(height);
		SheetSection container = body.getChild(TAG_PAPER_IMAGES, 0);
		if (container.tag != 0) {
			Vector<String> fileNames = new Vector<String>();
			SheetSection section = container.getChild(TAG_IMAGE_DATA, 0);
			if (section.tag != 0) {
				String uniqueFileName = AnswerSheetUtils.sheetImageDir + "/"
						+ FileUtils.uniqueFileName("png");
				fileNames.add(uniqueFileName);
				FileUtils.writeBytes(section.data.array(),
						section.length, uniqueFileName);
			}
			// An image block with no image child still replaces the papers with an empty list.
			sheet.setPapers(fileNames);
		}
		SheetSection section = body.getChild(TAG_ELEMENTS);
		Vector<Question> newQuestions = new Vector<Question>();
		if (section.tag != 0) {
			SheetSection sublist = null;
			SheetSection subsublist = null;
			int answerKeyTag = 0;
			String answerKeyTitle = null;
			String content = null;
			int questionStyle = -1;
			float score = 0.0f;
			int x = 0;
			int y = 0;
			for (int index = 0; (sublist = section.getChild(TAG_ELEMENT, index)).tag != 0; index++) {
				answerKeyTag = sublist.getChild(TAG_ID).data.getInt();
				answerKeyTitle = sublist.getChild(TAG_TEXT).asString();
				content = sublist.getChild(TAG_TEXT_ALT).asString();
				questionStyle = sublist.getChild(TAG_TYPE).data.getInt();
				score = sublist.getChild(TAG_SCALE).data.getFloat();
				subsublist = sublist.getChild(TAG_POSITION);
				x = subsublist.getChild(TAG_X).data.getInt();
				y = subsublist.getChild(TAG_Y).data.getInt();
				Question question = QuestionFactory.createQuestion(answerKeyTag, questionStyle);
				question.setLabel(answerKeyTitle);
				question.setContent(content);
				question.setScore(score);
				question.setPosition(new PointF(x, y));
				if (question.getStyle() == 0) {
					question.asFillBlank().setStyle(
							sublist.getChild(TAG_OPTION_A).data.getInt());
				} else if (2 == question.getStyle()) {
					question.asCompletion().setStyle(
							sublist.getChild(TAG_OPTION_B).data.getInt());
				}
				newQuestions.add(question);
			}
		}
		sheet.setQuestions(newQuestions);
		return result;
	}

	/**
	 * Writes only the header and body under TAG_ROOT, leaving out the answer keys that
	 * encodePaperBasic adds. data is set only when the body encodes.
	 */
	public static boolean encodePaper(ByteData data, AnswerSheet sheet) {
		boolean result = true;
		AppendingBlock root = new AppendingBlock(TAG_ROOT);
		AppendingBlock chuckHeader = new AppendingBlock(TAG_HEADER);
		writePaperInfo(chuckHeader, sheet);
		root.append(chuckHeader);
		AppendingBlock chuckBody = new AppendingBlock(TAG_BODY);
		if (!writePaperPages(chuckBody, sheet)) {
			result = false;
		} else {
			root.append(chuckBody);
			data.length = root.build().length;
			data.data = (root.build().data);
		}
		return result;
	}

	/**
	 * Appends the image block, with one TAG_IMAGE_DATA child per paper file read from disk, then
	 * one TAG_ELEMENT per question. Empty lists append nothing, and a failed file read returns
	 * false before any question is written.
	 */
	private static boolean writePaperPages(AppendingBlock chuckBody, AnswerSheet paper) {
		boolean result = true;
		List<String> papers = paper.getPapers();
		if (!papers.isEmpty()) {
			AppendingBlock chuckImages = new AppendingBlock(TAG_PAPER_IMAGES);
			int index;
			for (index = 0; index < papers.size(); index++) {
				ByteData bytes = new ByteData();
				if (papers.get(index) == null) {
					Log.d("belrenor_as", "papers.get(i) == null");
				}
				// A read of zero or fewer bytes stops the loop, and the index check below then
				// returns false before anything is appended to chuckBody.
				if (FileUtils.readFileInto(bytes, papers.get(index)) <= 0) {
					break;
				}
				ChunkBuffer chuckImage = new ChunkBuffer(TAG_IMAGE_DATA);
				chuckImage.append(bytes);
				chuckImages.append(chuckImage);
			}
			if (index != papers.size()) {
				return false;
			}
			chuckBody.append(chuckImages);
		}
		List<Question> questions = paper.getQuestions();
		if (!questions.isEmpty()) {
			AppendingBlock chuckElements = new AppendingBlock(TAG_ELEMENTS);
			for (int index = 0; index < questions.size(); index++) {
				// Element fields follow the layout readPaperInfo reads: number, label, content,
				// style, score and a nested position.
				AppendingBlock chuckElement = new AppendingBlock(TAG_ELEMENT);

				// The position floats are cast to int, so an x of 12.7 is stored as 12 and
				// readPaperInfo restores 12.0.
				chuckElement
						.append(
								(new ScoreSetting(TAG_ID)).withValue(questions
										.get(index).getNumber()))
						.append(
								(new StringPacketWriter(TAG_TEXT))
										.writeString(questions.get(index)
												.getLabel()))
						.append(
								(new StringPacketWriter(TAG_TEXT_ALT))
										.writeString(questions.get(index)
												.getContent()))
						.append(
								(new ScoreSetting(TAG_TYPE)).withValue(questions
										.get(index).getStyle()))
						.append(
								(new FloatPacket(TAG_SCALE)).putFloat(questions
										.get(index).getScore()))
						.append(
								(new AppendingBlock(TAG_POSITION))
										.append(
												(new ScoreSetting(TAG_X))
														.withValue((int) questions
																.get(index)
																.getPosition().x))
										.append(
												(new ScoreSetting(TAG_Y))
														.withValue((int) questions
																.get(index)
																.getPosition().y)));

				// Style 0 also writes its choice count, and style 2 its blank count; readPaperInfo
				// passes these values to setStyle.
				if (questions.get(index).getStyle() == 0) {
					chuckElement
							.append(
									(new ScoreSetting(TAG_OPTION_A))
											.withValue(questions.get(index)
													.asFillBlank()
													.getChoiceCount()));
				} else if (2 == questions.get(index).getStyle()) {
					chuckElement
							.append(
									(new ScoreSetting(TAG_OPTION_B))
											.withValue(questions.get(index)
													.asCompletion()
													.getBlankCount()));
				}
				chuckElements.append(chuckElement);
			}
			chuckBody.append(chuckElements);
		}
		return result;
	}

	/**
	 * Encodes only the answer-key TAG_PAGES block. When readHeaderInt() is not positive, it
	 * returns true and leaves data as it was.
	 */
	public static boolean encodeGraphics(ByteData data, AnswerSheet sheet) {
		boolean result = true;
		AppendingBlock chuck = new AppendingBlock(TAG_PAGES);

		if (!writeGraphics(chuck, sheet)) {
			return false;
		}

		if (chuck.readHeaderInt() > 0) {
			data.length = chuck.build().length;
			data.data = (chuck.build().data);
		}
		return result;
	}

	/**
	 * Writes one TAG_PAGE per gradable question, holding its number and encoded answer payload,
	 * which readPaperInfo matches back by number. A payload failure stops the loop, and the index
	 * check turns it into false, with earlier pages already in chuck.
	 */
	private static boolean writeGraphics(AppendingBlock chuck, AnswerSheet sheet) {
		boolean result = true;
		List<Question> pages = sheet.getQuestions();
		int index;
		for (index = 0; index < pages.size(); index++) {
			if (pages.get(index).getAnswer().isGradable()) {
				AppendingBlock subChuck = new AppendingBlock(TAG_PAGE);
				ScoreSetting opiton = new ScoreSetting(TAG_ID);
				subChuck.append(opiton.withValue(pages.get(index).getNumber()));
				ByteData byteData = new ByteData();
				if (!encodeAnswerValue(byteData, pages.get(index).getAnswer())) {
					result = false;
					break;
				}
				ChunkBuffer buffer = new ChunkBuffer(TAG_DATA);
				buffer.append(byteData);
				subChuck.append(buffer);
				chuck.append(subChuck);
			}
		}
		if (index != pages.size()) {
			result = false;
		}
		return result;
	}

}
