/*
 * Builds a table that pairs each server response class with the handler object that processes it.
 * A single instance is held by the nested class a. a() schedules registerHandlers on an executor;
 * registerHandlers calls the inherited a(Class, handler) once for each built-in pair, then for
 * every entry of the map from com.netease.nimlib.l.b.a().b(), and finally writes a log line. Many
 * response classes share one handler instance, and a few are registered with null instead of a
 * handler.
 */
package com.netease.nimlib.b.b;

import com.netease.nimlib.b.b.g.h;
import com.netease.nimlib.b.b.g.i;
import com.netease.nimlib.b.d.e.g;
import com.netease.nimlib.b.d.g.c;
import com.netease.nimlib.b.d.g.j;
import com.netease.nimlib.b.d.g.k;
import com.netease.nimlib.b.d.g.l;
import com.netease.nimlib.b.d.g.n;
import com.netease.nimlib.b.d.h.m;
import com.netease.nimlib.b.d.h.o;
import com.netease.nimlib.m.a.a.e;
import com.netease.nimlib.m.a.c.b;
import com.netease.nimlib.m.a.c.d;
import com.netease.nimlib.m.a.c.f;

import java.util.Map;

/**
 * 服务器响应数据转化工厂，用于注册各种不同的响应处理器
 */
final class g_2 extends e_2 {

    /**
     * Holder class: by Java class-initialisation rules, its static field is created the first time
     * a is used, giving one g_2 per class loader.
     */
    public static final class a {
        static g_2 a = new g_2();
    }

    /**
     * Receives the factory rather than using this because it is static; a() calls it with the g_2
     * that scheduled the task. Each call adds one pair, and all built-in pairs are added before
     * the extra ones from the loop at the end.
     */
    static void registerHandlers(g_2 factory) {
        // The boolean passed to this constructor, and to the two constructors after it, is given
        // as it stands.
        factory.a(b.class, new com.netease.nimlib.m.a.a.b(false));
        factory.a(g.class, new com.netease.nimlib.b.b.d.a());
        factory.a(com.netease.nimlib.b.d.f.b.class, new com.netease.nimlib.b.b.f.a());
        factory.a(f.class, new e(false));
        factory.a(d.class, new com.netease.nimlib.m.a.a.d(false));
        factory.a(c.class, new com.netease.nimlib.b.b.g.c());
        // 同一个处理器实例负责多种响应
        com.netease.nimlib.b.b.a.a aaHandler = new com.netease.nimlib.b.b.a.a();
        // The six response classes from com.netease.nimlib.b.d.a all map to the single aaHandler,
        // so any state it holds is shared among them.
        factory.a(com.netease.nimlib.b.d.a.c.class, aaHandler);
        factory.a(com.netease.nimlib.b.d.a.d.class, aaHandler);
        factory.a(com.netease.nimlib.b.d.a.a.class, aaHandler);
        factory.a(com.netease.nimlib.b.d.a.f.class, aaHandler);
        factory.a(com.netease.nimlib.b.d.a.b.class, aaHandler);
        factory.a(com.netease.nimlib.b.d.a.e.class, aaHandler);
        com.netease.nimlib.b.b.g.f gfHandler = new com.netease.nimlib.b.b.g.f();
        factory.a(com.netease.nimlib.b.d.e.e.class, gfHandler);
        factory.a(com.netease.nimlib.b.d.g.a.class, gfHandler);
        factory.a(com.netease.nimlib.b.d.g.f.class, gfHandler);
        i giHandler = new i();
        factory.a(n.class, giHandler);
        factory.a(m.class, giHandler);
        factory.a(com.netease.nimlib.b.d.g.m.class, new h());
        com.netease.nimlib.b.b.g.g ggHandler = new com.netease.nimlib.b.b.g.g();
        factory.a(l.class, ggHandler);
        factory.a(com.netease.nimlib.b.d.e.f.class, ggHandler);
        com.netease.nimlib.b.b.g.a gaHandler = new com.netease.nimlib.b.b.g.a();
        factory.a(com.netease.nimlib.b.d.g.b.class, gaHandler);
        factory.a(com.netease.nimlib.b.d.e.a.class, gaHandler);
        com.netease.nimlib.b.b.g.d gdHandler = new com.netease.nimlib.b.b.g.d();
        factory.a(com.netease.nimlib.b.d.g.i.class, gdHandler);
        factory.a(com.netease.nimlib.b.d.g.e.class, gdHandler);
        factory.a(j.class, gdHandler);
        com.netease.nimlib.b.b.g.e geHandler = new com.netease.nimlib.b.b.g.e();
        factory.a(com.netease.nimlib.b.d.g.h.class, geHandler);
        factory.a(com.netease.nimlib.b.d.g.g.class, geHandler);
        factory.a(k.class, geHandler);
        factory.a(com.netease.nimlib.b.d.h.a.class, new com.netease.nimlib.b.b.h.a());
        factory.a(com.netease.nimlib.b.d.h.n.class, new com.netease.nimlib.b.b.h.j());
        factory.a(com.netease.nimlib.b.d.h.i.class, new com.netease.nimlib.b.b.h.g());
        factory.a(com.netease.nimlib.b.d.h.h.class, new com.netease.nimlib.b.b.h.f());
        factory.a(com.netease.nimlib.b.d.h.c.class, new com.netease.nimlib.b.b.h.c());
        factory.a(com.netease.nimlib.b.d.h.b.class, new com.netease.nimlib.b.b.h.b());
        // This response class is registered with null in place of a handler object.
        factory.a(com.netease.nimlib.b.d.h.f.class, null);
        factory.a(com.netease.nimlib.b.d.h.e.class, new com.netease.nimlib.b.b.h.d());
        com.netease.nimlib.b.b.h.i hiHandler = new com.netease.nimlib.b.b.h.i();
        factory.a(com.netease.nimlib.b.d.h.l.class, hiHandler);
        factory.a(com.netease.nimlib.b.d.h.k.class, hiHandler);
        factory.a(o.class, new com.netease.nimlib.b.b.h.k());
        factory.a(com.netease.nimlib.b.d.h.j.class, new com.netease.nimlib.b.b.h.h());
        factory.a(com.netease.nimlib.b.d.h.g.class, new com.netease.nimlib.b.b.h.e());
        com.netease.nimlib.b.b.g.b gbHandler = new com.netease.nimlib.b.b.g.b();
        factory.a(com.netease.nimlib.b.d.g.d.class, gbHandler);
        factory.a(com.netease.nimlib.b.d.h.d.class, gbHandler);
        factory.a(com.netease.nimlib.b.d.c.a.class, new com.netease.nimlib.b.b.c.a());
        factory.a(com.netease.nimlib.b.d.c.e.class, new com.netease.nimlib.b.b.c.e());
        factory.a(com.netease.nimlib.b.d.c.d.class, new com.netease.nimlib.b.b.c.d());
        factory.a(com.netease.nimlib.b.d.c.b.class, new com.netease.nimlib.b.b.c.b());
        com.netease.nimlib.b.b.b.b bbHandler = new com.netease.nimlib.b.b.b.b();
        factory.a(com.netease.nimlib.b.d.b.b.class, bbHandler);
        factory.a(com.netease.nimlib.b.d.b.c.class, bbHandler);
        factory.a(com.netease.nimlib.b.d.b.d.class, bbHandler);
        factory.a(com.netease.nimlib.b.d.b.e.class, bbHandler);
        factory.a(com.netease.nimlib.b.d.b.a.class, new com.netease.nimlib.b.b.b.a());
        com.netease.nimlib.b.b.i.c icHandler = new com.netease.nimlib.b.b.i.c();
        factory.a(com.netease.nimlib.b.d.i.k.class, icHandler);
        factory.a(com.netease.nimlib.b.d.i.b.class, icHandler);
        factory.a(com.netease.nimlib.b.d.i.j.class, icHandler);
        factory.a(com.netease.nimlib.b.d.i.i.class, icHandler);
        com.netease.nimlib.b.b.i.b ibHandler = new com.netease.nimlib.b.b.i.b();
        factory.a(com.netease.nimlib.b.d.i.c.class, ibHandler);
        factory.a(com.netease.nimlib.b.d.i.d.class, ibHandler);
        factory.a(com.netease.nimlib.b.d.i.e.class, ibHandler);
        factory.a(com.netease.nimlib.b.d.i.f.class, ibHandler);
        factory.a(com.netease.nimlib.b.d.i.h.class, ibHandler);
        factory.a(com.netease.nimlib.b.d.i.g.class, ibHandler);
        factory.a(com.netease.nimlib.b.d.e.c.class, ibHandler);
        factory.a(com.netease.nimlib.b.d.e.b.class, ibHandler);
        // Like the line after it, this pairs a response class with null rather than a handler.
        factory.a(com.netease.nimlib.m.a.c.e.class, null);
        factory.a(com.netease.nimlib.b.d.d.a.class, null);
        factory.a(com.netease.nimlib.b.d.e.d.class, new com.netease.nimlib.b.b.e.a());
        factory.a(com.netease.nimlib.b.d.c.c.class, new com.netease.nimlib.b.b.c.c());
        factory.a(com.netease.nimlib.b.d.i.a.class, new com.netease.nimlib.b.b.i.a());

        // 注册额外提供的响应处理器
        for (Map.Entry entry : com.netease.nimlib.l.b.a().b().entrySet()) {
            // The map is raw, so each key must be a Class and each value an a_2; any other type
            // throws ClassCastException here and stops the remaining registrations and the log
            // line.
            factory.a((Class) entry.getKey(), (a_2) entry.getValue());
        }
        // Logged only after every built-in and extra pair has been added, so it marks the point
        // where registration has finished.
        com.netease.nimlib.i.a.x("ResponseFactoryUI register handlers done");
    }

    /**
     * 在另外的线程注册响应处理器
     */
    @Override
    protected final void a() {
        // Registration runs on the dispatcher b.e.a().b(), so a() returns before any handler is
        // registered. Callers must not expect the handlers to be present as soon as it returns.
        com.netease.nimlib.b.e.a().b().execute(new Runnable() {
            // Runs on the executor thread, not on the thread that called a().
            @Override
            public final void run() {
                // g_2.this refers to the factory whose a() scheduled this task.
                g_2.registerHandlers(g_2.this);
            }
        });
    }
}
