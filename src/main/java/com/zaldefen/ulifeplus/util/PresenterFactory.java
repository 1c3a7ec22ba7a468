package com.zaldefen.ulifeplus.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import lib.log.debug.util.Logger;

public final class PresenterFactory {

    private PresenterFactory() {
    }

    /**
     * A new instance of the class given as type argument number index of the nearest generic
     * superclass of owner (e.g. XActivityCM extends XActivity extends BaseActivity&lt;XPresenter&gt;
     * gives a new XPresenter). null when there is none or it cannot be made.
     */
    public static Object create(Object owner, int index) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index >= args.length || !(args[index] instanceof Class)) {
                    return null;
                }
                try {
                    return ((Class<?>) args[index]).getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    Logger.error("PresenterFactory", "cannot create " + args[index], e);
                    return null;
                }
            }
        }
        return null;
    }
}
