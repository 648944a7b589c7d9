/*
 * Resolves a public method on the target object's runtime class once, at construction, by name and
 * parameter types, and invoke later calls it reflectively with whatever arguments it is given.
 * Reflection failures are printed rather than thrown. A failed call also prints the expected
 * parameter types next to the received argument types. The private helpers split text into lines
 * no wider than a pixel width, measuring each line with an android Paint.
 */
package belrenor.liba;

import android.graphics.Paint;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;

public class MethodInvoker
{
	public Object target;
	public String methodName;
	public Class<?>[] paramTypes;
	public Method method;

	public MethodInvoker()
	{}

	public MethodInvoker(Object target, String methodName, Class<?>[] paramTypes)
	{
		this.target = target;
		this.methodName = methodName;
		this.paramTypes = paramTypes;
		this.method = findMethod(target, methodName, paramTypes);
	}

	/**
	 * getMethod sees only public methods, inherited ones included, and setAccessible lets a public
	 * method declared in a non-public class still be called. On failure it returns null after
	 * printing a stack trace that shows the caller.
	 */
	private static Method findMethod(Object target, String methodName, Class<?>[] paramTypes)
	{
		Method ret = null;
		try
		{
			ret = target.getClass().getMethod(methodName, paramTypes);
            ret.setAccessible(true);
		} catch (SecurityException e)
		{
			e.printStackTrace();
		} catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}

		if (ret == null)
		{
			try
			{
				throw new Exception();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return ret;
	}

	private static String[] WrapTextSized(int mTextSize, String mContent, float mWidth)
	{
		Paint paint = new Paint();
		paint.setTextSize(mTextSize);

		return wrapText(paint, mContent, mWidth);
	}

    /**
     * Each pass asks breakText how many characters from mStart fit in mWidth. When the cut lands
     * inside Basic Latin text between two non-space characters, it moves back to just after the
     * last space on that line. Example: for "hello world" with eight characters fitting, mEnd is
     * 8, the space at index 5 moves it to 6, and the lines are "hello " and "world". Characters
     * outside Basic Latin can be split anywhere.
     */
    private static String[] wrapText(Paint paint, String mContent,
            float mWidth) {

        float mVisibleWidth;
        mVisibleWidth = mWidth;

        int mCharLength = mContent.length();
        int mStart = 0;
        int mEnd = 0;
        mEnd = paint.breakText(mContent, mStart, mCharLength, true,
                mVisibleWidth, null);
        mEnd += mStart;
        LinkedList<String> strList = new LinkedList<String>();

        while (mStart < mCharLength) {

            if (mEnd < mCharLength && mEnd > 0) {

                char ch = mContent.charAt(mEnd - 1);

                boolean calMaxCharNum = false;
                if (Character.UnicodeBlock.of(ch)
                        .equals(Character.UnicodeBlock.BASIC_LATIN)) {

                    if (ch != 32) {

                        calMaxCharNum = true;
                    }

                    if (calMaxCharNum) {

                        if (mContent.charAt(mEnd) != 32) {
                            int newEnd = mContent.lastIndexOf(32, mEnd - 1);

                            // The check newEnd >= mStart keeps the cut inside the current line; if
                            // the line has no space, the hard break stands.
                            if (newEnd != -1 && newEnd >= mStart) {

                                mEnd = newEnd + 1;
                            }
                        }
                    }
                }
            }

            strList.offer(mContent.substring(mStart, mEnd));
            mStart = mEnd;

            mEnd += paint.breakText(mContent, mStart, mCharLength, true,
                    mVisibleWidth, null);
        };

        String[] strArray = new String[strList.size()];
        Iterator<String> iterator = strList.iterator();

        for (int i = 0; iterator.hasNext(); i++) {
            strArray[i] = iterator.next();
        }

        return strArray;
    }

	private void logArgsMismatch(Object... args)
	{
		String paramsExp = "";
		if (paramTypes.length == 0)
		{
			paramsExp = "void";
		}
		for (Class<?> param : paramTypes)
		{
			paramsExp += (param.getName() + ", ");
		}
		System.out.println("expected args:" + paramsExp);

		String argsRec = "";
		if (args.length == 0)
		{
			argsRec = "void";
		}
		for (Object arg : args)
		{
			argsRec += ((arg == null ? "null" : arg.getClass().getName()) + ", ");
		}
		System.out.println("received args:" + argsRec);

		System.out.println("fn:" + method.toString());
	}

	public Object getTarget()
	{
		return target;
	}

	/**
	 * The method's return value is discarded. Every failure, including an exception thrown by the
	 * method itself, is only printed, so a caller cannot tell a failed call from a successful one.
	 */
	public void invoke(Object... args)
	{
		try
		{
			method.invoke(target, args);
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
			logArgsMismatch(args);
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
			logArgsMismatch(args);
		} catch (InvocationTargetException e)
		{
			e.printStackTrace();
			logArgsMismatch(args);
		}
	}

	public String getMethodName()
	{
		return methodName;
	}
}
