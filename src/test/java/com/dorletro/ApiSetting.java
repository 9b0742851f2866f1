/*
 * Points a test run of the app at a local test backend. startBackend resets library statics with
 * newProcess, starts BackendServer, stores its base URL in api.base, then calls apply. apply
 * routes every non-loopback request through that server as an HTTP proxy. It then rewrites the URL
 * fields of HOST_CLASSES through rewrite, set and startsHost. It must run before app code copies
 * those fields, since copied strings keep the old value.
 */
package com.dorletro;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The one setting that points the app at the backend stand-in: the system property api.base
 * (e.g. -Dapi.base=http://127.0.0.1:PORT). Before the app's first request it rewrites the host fields of
 * Api and of the classroom modules' ApiConfig classes, and the endpoint strings built from them, to
 * api.base/&lt;host field name&gt;/..., so that the stand-in still knows which host each request was for.
 * Any other address (a fixed one that the code names) goes through the stand-in as its HTTP proxy.
 */
public final class ApiSetting {

    /**
     * Classes whose static URL strings get rewritten; apply skips a name that is not on the
     * classpath.
     */
    static final String[] HOST_CLASSES = {
            "com.dorletro.constant.Api",
            "com.dorletro.platform.config.ApiConfig",
            "com.dorletro.platformsdk.config.ApiConfig",
    };

    private ApiSetting() {
    }

    /**
     * Starts the backend stand-in on a free loopback port, sets api.base to it and applies the setting; the test
     * class starts as a new process of the app would (newProcess).
     */
    public static BackendServer startBackend() throws Exception {
        // The reset comes first, so nothing left from an earlier test survives into the new setup.
        newProcess();
        BackendServer backend = BackendServer.start();
        System.setProperty("api.base", backend.baseUrl());
        apply();
        return backend;
    }

    /**
     * What a test leaves in the libraries' static state, which a new process of the app would not have: ButterKnife's
     * click guard, EventBus's subscribers, and FileProvider's roots (taken from an earlier test's folders).
     */
    public static void newProcess() throws Exception {
        Field armed = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        armed.setAccessible(true);
        // Re-arms ButterKnife's shared click guard, which a click leaves false until its posted
        // reset runs, so the first click of a test is not dropped.
        armed.setBoolean(null, true);
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the default instance null, the next EventBus.getDefault() builds a fresh bus with
        // no subscribers.
        bus.set(null, null);
        // Clearing this cache makes FileProvider read its roots again on next use.
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    public static void apply() throws Exception {
        String base = System.getProperty("api.base");
        // Without api.base nothing is changed: the exception comes before the proxy selector is
        // replaced.
        if (base == null) throw new IllegalStateException("api.base is not set");
        // a fixed address that the code names goes through the stand-in, as its proxy
        URI stand = URI.create(base);
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(stand.getHost(), stand.getPort()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                // Loopback and host-less URIs connect directly, so requests to the backend itself
                // are not proxied back to it.
                boolean local = host == null || host.equals("127.0.0.1") || host.equals("localhost");
                return Collections.singletonList(local ? Proxy.NO_PROXY : proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        for (String name : HOST_CLASSES) {
            Class<?> c;
            try {
                c = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            rewrite(c, base);
        }
    }

    private static void rewrite(Class<?> c, String base) throws IllegalAccessException {
        List<Field> urls = new ArrayList<>();
        for (Field f : c.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) || f.getType() != String.class) continue;
            f.setAccessible(true);
            String v = (String) f.get(null);
            // Only static String fields whose trimmed value starts with http, https, ws or wss
            // plus :// count as URLs; (?s) lets the match span line breaks.
            if (v != null && v.trim().matches("(?s)(https?|wss?)://.*")) urls.add(f);
        }
        // a host is a URL field that no other URL field's value starts
        List<Field> hosts = new ArrayList<>();
        List<String> hostValues = new ArrayList<>();
        for (Field f : urls) {
            String v = ((String) f.get(null)).trim();
            boolean prefixed = false;
            for (Field g : urls) {
                String gv = ((String) g.get(null)).trim();
                // Only a strictly shorter value can prefix another, so a field never rules itself
                // out, and two fields with equal values are both hosts.
                if (gv.length() < v.length() && startsHost(v, gv)) prefixed = true;
            }
            if (!prefixed) {
                hosts.add(f);
                hostValues.add(v);
            }
        }
        for (Field f : urls) {
            String v = ((String) f.get(null)).trim();
            // Example: with host field H holding V, a field holding V + "/user/login?x=1" becomes
            // base + "/H/user/login?x=1", and H itself becomes base + "/H". The first matching
            // host wins.
            for (int i = 0; i < hosts.size(); i++) {
                if (startsHost(v, hostValues.get(i))) {
                    // Only the leading http is replaced, so an http base gives ws and an https
                    // base gives wss.
                    String target = v.startsWith("ws") ? base.replaceFirst("^http", "ws") : base;
                    set(f, target + "/" + hosts.get(i).getName() + v.substring(hostValues.get(i).length()));
                    break;
                }
            }
        }
    }

    /** Sets a static String field; a final one (Api.shanbay_translate is declared final) through sun.misc.Unsafe. */
    private static void set(Field f, String value) throws IllegalAccessException {
        // A non-final static field can be set through reflection directly.
        if (!Modifier.isFinal(f.getModifiers())) {
            f.set(null, value);
            return;
        }
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            // Unsafe writes the new String into the field's static slot, past the final check that
            // Field.set enforces; any reflective failure becomes an IllegalStateException.
            Object base = unsafeClass.getMethod("staticFieldBase", Field.class).invoke(unsafe, f);
            long offset = (long) unsafeClass.getMethod("staticFieldOffset", Field.class).invoke(unsafe, f);
            unsafeClass.getMethod("putObject", Object.class, long.class, Object.class).invoke(unsafe, base, offset, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't set " + f, e);
        }
    }

    private static boolean startsHost(String value, String host) {
        if (!value.startsWith(host)) return false;
        if (value.length() == host.length()) return true;
        char next = value.charAt(host.length());
        return next == '/' || next == '?' || next == '#';
    }
}
