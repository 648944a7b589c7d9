/*
 * Starts or stops registration depending on which text the start/stop button shows; any other text
 * does nothing.
 */
package belrenor.ux.teacher.registerstudent;

import android.view.View;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.network.DeviceInfo;
import belrenor.network.RegisterStudentJNIBinder;
import belrenor.ui.BitmapLoader;
import belrenor.util.BufferStrings;

final class StartStopClickListener implements View.OnClickListener {
    private RegisterStudentInfoPage page;

    StartStopClickListener(RegisterStudentInfoPage page) {
        this.page = page;
    }

    public void onClick(View view) {
        String buttonText = this.page.startStopButton.getText().toString();
        // The start path runs only if the panel's function check passes. The settings go into a
        // little-endian buffer as the int bit code, then the teacher name and the comment, each
        // copied into 32 chars; native code gets the buffer with length 132. The page then sets
        // isRegistering, clears selection, shows stopText, sets the list columns from the code and
        // locks the settings button.
        if (buttonText.compareTo(this.page.startText) == 0) {
            if (this.page.panel.sendRegisterFunction()) {
                //使用DeviceInfo结构提供注册设置的参数
                //DeviceInfo.code使用bit区分注册设定的哪些项要加入网络通讯
                DeviceInfo settings = this.page.panel.getRegisterSettings();
                ByteBuffer buffer = ByteBuffer.allocate(132);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                buffer.putInt(settings.code);//注册设置
                BufferStrings.putChars(buffer, BitmapLoader.copyToCharArray(settings.name, 32));//老师名字
                BufferStrings.putChars(buffer, BitmapLoader.copyToCharArray(settings.address, 32));//注册备注
                RegisterStudentJNIBinder.startRegisterStudent(132, buffer);
                this.page.isRegistering = true;
                this.page.studentList.clearSelection();
                this.page.updateStartStopButton(false);
                this.page.studentList.setDisplayFlags(settings.code);
                this.page.settingButton.setEnabled(false);
            }
        } else if (buttonText.compareTo(this.page.stopText) == 0) {
            // Stopping leaves isRegistering set, so later exports keep the five-column layout.
            RegisterStudentJNIBinder.stopRegisterStudent();
            this.page.updateStartStopButton(true);
            this.page.settingButton.setEnabled(true);
        }
    }
}
