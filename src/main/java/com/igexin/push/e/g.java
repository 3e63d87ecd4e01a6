package com.igexin.push.e;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.igexin.push.core.d_2;
import com.igexin.push.d.c.n;

import java.util.List;

class g implements ServiceConnection {
   final b a_4;
   final c c_3;
   final String b;

   g(c owner, b entry, String key) {
       this.c_3 = owner;
      this.a_4 = entry;
      this.b = key;
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder binder) {
      // Both callbacks do nothing unless the owner's state is d_2.active.
      if(this.c_3.b_3 == d_2.active) {
         try {
            this.a_4.a(com.igexin.sdk.aidl.a.a(binder));
            // The entry is stored under this key before onASNLConnected runs. It is removed again
            // if that call returns -1 or anything here throws.
            this.c_3.g_3.put(this.b, this.a_4);
            if(this.a_4.c().onASNLConnected(this.a_4.a(), this.a_4.b(), this.b, 0L) == -1) {
               this.c_3.g_3.remove(this.b);
            } else if(com.igexin.push.core.g.l) {
               this.a_4.c().onASNLNetworkConnected();
            }
         } catch (Exception e) {
            this.c_3.g_3.remove(this.b);
         }
      }
    }

   @Override
   public void onServiceDisconnected(ComponentName name) {
      if(this.c_3.b_3 == d_2.active) {
         b entry = this.c_3.g_3.get(this.b);
         this.c_3.g_3.remove(this.b);
         if(entry == null) {
            return;
         }
         List<String> keys = this.c_3.a(entry.e());
         if(keys.size() != 0) {
            for(int i = 0; i < keys.size(); ++i) {
               String key = keys.get(i);
               // Only "S-" keys carry a numeric id, e.g. "S-42" gives packet.a = 42. Every key is
               // removed from h_3 either way.
               if(key.startsWith("S-")) {
                  n packet = new n();
                  packet.a = Long.valueOf(key.substring("S-".length()));
                  com.igexin.push.core.f.a().g().a("S-" + packet.a, packet, true);
               }

               this.c_3.h_3.remove(key);
            }
         }

      }
   }
 
}
