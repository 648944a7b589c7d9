/*
 * Holds class info; neither constructor sets a field, so each field starts null.
 */
package belrenor.teacher.form;

public class ClassInfoHolder
{
    AccountManager info;
    private String description;
    private String path;
    private String title;

    public ClassInfoHolder()
    {
    }

    private ClassInfoHolder(AccountManager info) {
    }
}
