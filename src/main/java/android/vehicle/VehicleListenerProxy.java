/*
 * Reads the listener's own declared methods once at construction to build two tables, then calls
 * them reflectively. Packet handlers are keyed by the class name of their single parameter. Status
 * handlers are keyed by ForPacketStatus.status(), and are collected only when the listener extends
 * ConfigTaskListenerWrapper. callMethodFail looks up status 1 and callMethodTimeout status 2.
 * Reflection errors are printed and swallowed, so a missing or mismatched handler never throws to
 * the caller.
 */
package android.vehicle;

import android.util.Log;
import android.vehicle.anonation.ForPacketStatus;
import android.vehicle.utils.ClassUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Dispatches packets and status callbacks to the methods of a listener via reflection.
 *
 * @param <T>
 * @see ForPacketStatus
 */
@Deprecated
public class VehicleListenerProxy<T> {
	public final T m_listnerSrc;
	public HashMap<String, Method> m_mapPacketHandler;
	public HashMap<Integer, Method> m_mapStatusHandler;

	public VehicleListenerProxy(T listener) {
		m_mapPacketHandler = new HashMap<String, Method>();
		m_mapStatusHandler = new HashMap<Integer, Method>();
		this.m_listnerSrc = listener;
		// Only methods declared on the listener's own class; inherited handlers are not found.
		// Their order is not specified.
		Method[] declaredMethods = listener.getClass().getDeclaredMethods();
		if (ClassUtils.isExtends(listener.getClass(), ConfigTaskListenerWrapper.class)) {
			for (Method method : declaredMethods) {
				ForPacketStatus annotation = method.getAnnotation(ForPacketStatus.class);
				if (annotation == null) {
					continue;
				}
				// Two methods with the same status value: the later one in array order replaces
				// the earlier.
				m_mapStatusHandler.put(annotation.status(), method);
			}
		}
		// Any one-parameter method qualifies, including an int status handler (stored under
		// "int"). When two share a parameter type, the first one seen wins.
		for (Method method : declaredMethods) {
			Class<?>[] parameterTypes = method.getParameterTypes();
			if (parameterTypes.length != 1) {
				continue;
			}
			if (m_mapPacketHandler.containsKey(parameterTypes[0].getName())) {
				continue;
			}
			m_mapPacketHandler.put(parameterTypes[0].getName(), method);
		}
	}

	public void callMethodFail(int code) {
		Method method = m_mapStatusHandler.get(1);
		if (method != null) {
			try {
				// code is boxed to Integer; the status-1 method must take one int parameter, or
				// IllegalArgumentException is printed.
				method.invoke(m_listnerSrc, code);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	public void callMethodPacket(Object packet) {
		if(packet instanceof Packet){
			// Exact runtime class name: a handler whose parameter is a superclass of the packet is
			// not matched.
			Method method = m_mapPacketHandler.get(packet.getClass().getName());
			if (method != null) {
				try {
					method.invoke(m_listnerSrc, packet);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void callMethodTimeout() {
		Method method = m_mapStatusHandler.get(2);
		if (method != null) {
			// A mismatch is only logged; invoke is still attempted and then fails with a printed
			// IllegalArgumentException.
			if(method.getParameterTypes().length != 0){
				Log.e(VehicleListenerProxy.class.getSimpleName(), "callMethodTimeout method error");
			}
			try {
				method.invoke(m_listnerSrc);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
}
