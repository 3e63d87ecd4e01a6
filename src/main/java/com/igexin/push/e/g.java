/*
 * Binds one service entry into its owner's g map under key b, and acts only while the owner's b is
 * d.active. On connect it wraps the binder, stores the entry and reports it through
 * onASNLConnected, undoing the store on a -1 result or any exception. On disconnect it drops the
 * entry and clears from h each key the owner's a returns for it.
 */
package com.igexin.push.e;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.igexin.push.core.d;
import com.igexin.push.d.c.n;

import java.util.List;

class g implements ServiceConnection {
   final b a;
   final c c;
   final String b;

   g(c owner, b entry, String key) {
       this.c = owner;
      this.a = entry;
      this.b = key;
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder binder) {
      // Both callbacks do nothing unless the owner's state is d.active.
      if(this.c.b == d.active) {
         try {
            this.a.a(com.igexin.sdk.aidl.a.a(binder));
            // Stored before the callback so that a -1 result or an exception can remove it again.
            this.c.g.put(this.b, this.a);
            if(this.a.c().onASNLConnected(this.a.a(), this.a.b(), this.b, 0L) == -1) {
               this.c.g.remove(this.b);
            } else if(com.igexin.push.core.g.l) {
               this.a.c().onASNLNetworkConnected();
            }
         } catch (Exception e) {
            this.c.g.remove(this.b);
         }
      }
    }

   @Override
   public void onServiceDisconnected(ComponentName name) {
      if(this.c.b == d.active) {
         b entry = this.c.g.get(this.b);
         this.c.g.remove(this.b);
         if(entry == null) {
            return;
         }
         List<String> keys = this.c.a(entry.e());
         if(keys.size() != 0) {
            for(int i = 0; i < keys.size(); ++i) {
               String key = keys.get(i);
               // Only "S-" keys carry a numeric id, e.g. "S-42" gives packet.a = 42. Every key is
               // removed from h either way.
               if(key.startsWith("S-")) {
                  n packet = new n();
                  // A non-numeric suffix makes Long.valueOf throw here, and nothing in this method
                  // catches it.
                  packet.a = Long.valueOf(key.substring("S-".length()));
                  com.igexin.push.core.f.a().g().a("S-" + packet.a, packet, true);
               }

               this.c.h.remove(key);
            }
         }

      }
   }
 
}
