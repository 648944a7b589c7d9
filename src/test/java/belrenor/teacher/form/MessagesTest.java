package belrenor.teacher.form;

import static belrenor.teacher.form.ClassroomStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import belrenor.classroom.teacher.R;
import belrenor.network.ShadowTeacherJNIBinder;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** T11 messages and hand-up: send to all or one, receive with the unread badge, block both. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Test
    public void t11_messagesAndHandUp() throws Exception {
        MainActivity activity = ClassroomStart.launch("Ann,192.0.2.41,02:00:00:00:00:41", "Ben,192.0.2.42,02:00:00:00:00:42");
        ClassroomStart.login(activity, "alice", "secret");
        ClassroomStart.wifiUp(activity);
        MainWorkPage page = activity.normalPanel;

        // A student writes while the panel is closed: the message button counts it.
        ShadowTeacherJNIBinder.sendMessage("Ann", "May I leave?");
        idle();
        assertEquals(1, page.unreadCount);

        // Open the panel: the count is taken, Ann's conversation is listed; answer her alone.
        activity.findViewById(R.id.messageViewBtn).performClick();
        idle();
        // Opening the panel clears the count.
        assertEquals(0, page.unreadCount);
        assertTrue(page.messagePanel.getFlipLayout().isShown());
        ListView channels = page.messagePanel.channelForm.getView().findViewById(R.id.listChatChannel);
        // The index of Ann's channel is looked up, not assumed, since channel order is the panel's
        // own.
        ClassroomStart.clickItem(channels, page.messagePanel.channelForm.channels.indexOf(
                page.messagePanel.channelForm.findMemberChannel(activity.networkService.mTeacherJNIBinder.members.get(0))));
        send(page, "Yes");
        // Sent messages are recorded as "target:text", with Ann's member id as target.
        int ann = ShadowTeacherJNIBinder.memberIds()[0];
        assertEquals(Arrays.asList(ann + ":Yes"), ShadowTeacherJNIBinder.sentMessages());
        assertEquals(2, page.messagePanel.currentChannel.targets.size());
        ListView conversation = page.messagePanel.chatForm.getRootView().findViewById(R.id.listChatHistory);
        // A width over 200 px shows that the conversation list is laid out.
        assertTrue(conversation.getWidth() > 200);
        View label = page.messagePanel.getView().findViewById(R.id.tvReceive); // a tap on its blank label stays on the panel
        // The flip layout consumes the tap instead of passing it on.
        assertTrue(page.messagePanel.getFlipLayout().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, label.getLeft() + 1, label.getTop() + 1, 0)));
        // Ann's message and the answer.
        assertEquals(2, conversation.getAdapter().getCount());

        // Back to the list: the next message goes to every student.
        page.messagePanel.slotBackToChannel();
        send(page, "Break is over");
        // "*" as target means every student.
        assertEquals("*:Break is over", ShadowTeacherJNIBinder.sentMessages().get(1));

        // Block messages and hand-up from the settings menu: nothing more comes through.
        menu(activity, MenuSetting.Setting_BlockMessage);
        menu(activity, MenuSetting.Setting_BlockHandup);
        // Reset the toasts so the count covers only what follows.
        ShadowToast.reset();
        int channelCount = page.messagePanel.channelForm.channels.size();
        ShadowTeacherJNIBinder.sendMessage("Ben", "Hello?");
        ShadowTeacherJNIBinder.handUp("02:00:00:00:00:42");
        idle();
        // A blocked message opens no new channel.
        assertEquals(channelCount, page.messagePanel.channelForm.channels.size());
        assertEquals(0, ShadowToast.shownToastCount());

        // Unblock hand-up: Ben's raised hand shows.
        menu(activity, MenuSetting.Setting_BlockHandup);
        ShadowTeacherJNIBinder.handUp("02:00:00:00:00:42");
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Ben"));
    }

    private static void send(MainWorkPage page, String text) {
        page.messagePanel.sendInput.setText(text);
        page.messagePanel.getView().findViewById(R.id.btnSend).performClick();
        idle();
    }

    /**
     * Clicks the row at the item's ordinal, so the menu rows must follow the MenuSetting order.
     */
    private static void menu(MainActivity activity, MenuSetting item) {
        activity.findViewById(R.id.settingsBtn).performClick();
        idle();
        ClassroomStart.clickItem((ListView) activity.normalPanel.settingMenu.getView().findViewById(R.id.menuListView), item.ordinal());
    }
}
