package belrenor.teacher.form;

import belrenor.network.TeacherJNIBinder;

public class DemoSelectionSender
{
    final MainWorkPage host;
    
    DemoSelectionSender(MainWorkPage mainWorkPage) 
    {
        host = mainWorkPage;
    }

    /**
     * Marks the demo active and shows the demo panel whatever the native call did. Always returns
     * false.
     */
    public boolean sendDemoStudents(int[] selectedIps,int groupId)
    {
        TeacherJNIBinder.processFunction(
                -9223372036854775744L, selectedIps, groupId);
        host.networkService.demoRunning = true;
        host.showFunctionPanel(host.studentDemoPanel);
        return false;
    }
}
