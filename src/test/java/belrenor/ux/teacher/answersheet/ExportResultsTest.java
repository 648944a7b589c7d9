package belrenor.ux.teacher.answersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.w3c.dom.ProcessingInstruction;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;

/**
 * A7: a finished quiz is exported into the chosen folder: the HTML pages and the XML with the
 * Summary.xsl and Detail.xsl templates beside it, in one folder; the XML parses back whole with a
 * student name in non-ASCII letters; exporting again asks first.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportResultsTest {

    @Test
    public void a7_exportWritesHtmlAndXmlWithTemplates() throws Exception {
        // Non-ASCII letters in the name test both the exported file names and the XML encoding.
        AnswerSheetMakerHost host = QuizStart.open("Zoë Łęcka,192.168.0.13,00:11:22:33:44:03");
        View root = host.getView();
        QuizStart.startQuickQuiz(host);
        QuizStart.answerChoice(QuizStart.member(0), 1, 0);
        QuizStart.handIn(QuizStart.member(0));
        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_stop_test);
        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_abort_collecting);

        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_export);
        Dialog folder = QuizStart.latestDialog();
        QuizStart.click(folder.findViewById(R.id.btnSave));

        List<String> written = new ArrayList<>();
        // Walks the whole export tree, since files may land in subfolders.
        list(new File(DensityUtil.exportPath), written);
        assertTrue(written.toString(), written.stream().anyMatch(f -> f.endsWith(".html") || f.endsWith(".htm")));
        assertTrue(written.toString(), written.stream().anyMatch(f -> f.endsWith(".xml")));
        assertTrue(written.toString(), written.stream().anyMatch(f -> f.endsWith("Summary.xsl")));
        assertTrue(written.toString(), written.stream().anyMatch(f -> f.endsWith("Detail.xsl")));
        // The slash makes this match a whole file name, the student's own page.
        assertTrue(written.toString(), written.stream().anyMatch(f -> f.endsWith("/Zoë Łęcka.html")));
        for (String f : written) {
            if (f.endsWith(".xml")) {
                Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(f));
                // The XML declaration is not a DOM node, so a processing instruction as first
                // child means one comes right after it.
                assertTrue(f, xml.getFirstChild() instanceof ProcessingInstruction);
                // The file must parse completely and keep the name's letters intact.
                assertTrue(f, xml.getDocumentElement().getTextContent().contains("Zoë Łęcka"));
            }
        }

        // The same export again asks before overwriting.
        QuizStart.click(root, R.id.frm_answersheet_testing_view_btn_export);
        QuizStart.click(QuizStart.latestDialog().findViewById(R.id.btnSave));
        // The second save must show the file-exists message from the string resource.
        assertEquals(root.getContext().getString(R.string.dlg_registerstudent_file_exist),
                org.robolectric.Shadows.shadowOf((android.app.AlertDialog) QuizStart.latestDialog()).getMessage().toString());
    }

    private static void list(File dir, List<String> out) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing folder; the list then stays empty and the checks
        // above fail with it in their message.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                list(f, out);
            } else {
                out.add(f.getPath());
            }
        }
    }
}
