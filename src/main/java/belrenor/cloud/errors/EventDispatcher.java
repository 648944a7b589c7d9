package belrenor.cloud.errors;

import java.util.ArrayList;
import java.util.List;

import belrenor.liba.MethodInvoker;

/**
 * A signal: built with the parameter types of its slots. connect adds a target's public method of
 * that name and those parameter types; dispatch calls every connected slot with the arguments, in
 * the order they were connected, on the caller's thread.
 */
public class EventDispatcher
{
	private final Class<?>[] paramTypes;
	private final List<MethodInvoker> slots = new ArrayList<MethodInvoker>();

	public EventDispatcher(Class<?>... paramTypes)
	{
		this.paramTypes = paramTypes;
	}

	public void connect(Object target, String slotName)
	{
		synchronized (slots)
		{
			slots.add(new MethodInvoker(target, slotName, paramTypes));
		}
	}

	/** Removes every slot of target. */
	public void disconnect(Object target)
	{
		synchronized (slots)
		{
			// Walks from the end so a removal does not shift slots still to be checked. Targets
			// match by identity, not equals.
			for (int i = slots.size() - 1; i >= 0; i--)
			{
				if (slots.get(i).getTarget() == target)
				{
					slots.remove(i);
				}
			}
		}
	}

	public void disconnectAll()
	{
		synchronized (slots)
		{
			slots.clear();
		}
	}

	/** Slots connected or disconnected by a slot take effect from the next dispatch. */
	public void dispatch(Object... args)
	{
		MethodInvoker[] current;
		synchronized (slots)
		{
			// Copying under the lock lets slots run unlocked. A slot can then connect or
			// disconnect without disturbing this loop.
			current = slots.toArray(new MethodInvoker[slots.size()]);
		}
		for (MethodInvoker slot : current)
		{
			slot.invoke(args);
		}
	}
}
