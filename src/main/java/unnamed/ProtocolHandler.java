/*
 * Plays one of several unrelated roles chosen by the kind byte, with flag and target holding that
 * role's state; each method casts target to the type its role needs, so a call made on an instance
 * of another kind fails with ClassCastException. As a key-set builder the target is a
 * SparseBooleanArray filled by addKey and sealed by build, after which flag blocks further
 * changes. As a program runner the target is a qu3 whose handler table is filled once, whose input
 * is checked against a header and checksum, and whose steps are then run by execute until no frame
 * remains. The channel-page callbacks (kind 2 for ChannelListActivity, 7 for ChannelsFragment,
 * other kinds for SportsChannelsFragment) use flag to tell a fresh load from an appended page,
 * while the VOD-sources role (kind 8) uses it to pick the parser. isRightToLeft scans text for its
 * first strong direction and falls back to flag when it finds none.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;
import androidx.media3.common.util.Assertions;

import app.zaldero.com.ChannelListActivity;
import app.zaldero.com.R;
import app.zaldero.com.Views.DynamicSectionItemsActivity;
import app.zaldero.com.Views.VipPlusActivity;

import ads_mobile_sdk.au3;
import ads_mobile_sdk.eu3;
import ads_mobile_sdk.fu3;
import ads_mobile_sdk.hm2;
import ads_mobile_sdk.ju3;
import ads_mobile_sdk.mu3;
import ads_mobile_sdk.pt3;
import ads_mobile_sdk.qu3;
import ads_mobile_sdk.st3;
import ads_mobile_sdk.tt3;
import ads_mobile_sdk.ut3;
import ads_mobile_sdk.vo3;
import ads_mobile_sdk.vu3;
import ads_mobile_sdk.wt3;
import ads_mobile_sdk.xt3;
import ads_mobile_sdk.ac0;
import ads_mobile_sdk.bm5;
import ads_mobile_sdk.bx1;
import ads_mobile_sdk.fb7;
import ads_mobile_sdk.fh5;
import ads_mobile_sdk.h00;
import ads_mobile_sdk.hj3;
import ads_mobile_sdk.hr;
import ads_mobile_sdk.hr5;
import ads_mobile_sdk.ik5;
import ads_mobile_sdk.kf;
import ads_mobile_sdk.lp5;
import ads_mobile_sdk.nj6;
import ads_mobile_sdk.pl6;
import ads_mobile_sdk.q97;
import ads_mobile_sdk.rm5;
import ads_mobile_sdk.rq3;
import ads_mobile_sdk.th5;
import ads_mobile_sdk.tm5;
import ads_mobile_sdk.vk5;
import ads_mobile_sdk.vo5;
import ads_mobile_sdk.wq3;
import ads_mobile_sdk.xs5;
import ads_mobile_sdk.xt5;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Optional;
import java.util.function.Function;

import org.json.JSONObject;

public final class ProtocolHandler implements ChannelsPageCallback, ServiceInstanceProvider, SectionItemsJsonCallback, VodSourcesBodyCallback {
    /**
     * Selects the role; the switches in onError, refreshView, onPage and f pick their branch from
     * it, and any kind they do not list falls to their default branch.
     */
    public byte kind;
    /**
     * Meaning depends on the role: sealed for the key-set builder, table already prepared for the
     * program runner, fresh load rather than appended page for the paging callbacks,
     * undecided-text answer for isRightToLeft, and parser choice for the sources body.
     */
    public boolean flag;
    /**
     * Role object; its runtime type must match what the kind's methods cast it to.
     */
    public Object target;

    public ProtocolHandler(ArrayList list) {
        // Kind 6 with flag false and the given list as target.
        this.kind = (byte) 6;
        this.flag = false;
        this.target = list;
    }

    // Left out: kind 9, the sign-in hub callback (owner, callback); its only job reads SignInHubActivity's private fields.

    public ProtocolHandler(boolean flag) {
        this.kind = (byte) 17;
        // Kind 17 keeps q97.JAVASCRIPT as target and the caller's flag.
        this.target = q97.JAVASCRIPT;
        this.flag = flag;
    }

    public ProtocolHandler(boolean first, boolean second, boolean third) {
        this.kind = (byte) 10;
        // Kind 10 keeps no target; flag is true when any of the three arguments is true.
        this.flag = first || second || third;
    }

    public ProtocolHandler(byte kind, boolean ignored) {
        // The boolean argument is not stored, so flag stays false and target stays null.
        this.kind = kind;
    }

    public ProtocolHandler(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                // Kind 6 built this way starts with flag true and a one-element list holding null.
                this.flag = true;
                this.target = Collections.singletonList(null);
                return;
            case 15:
                {
                    // Indexes an empty array, so this branch always fails here.
                    int[] values = {};
                    int i = values[7] % values[8];
                    this.target = new qu3(new mu3(), new eu3(new hj3((byte) 20)));
                    this.flag = false;
                    return;
                }
            default:
                // Every kind other than 6 and 15 gets an empty SparseBooleanArray, the state that
                // addKey, removeKey and build expect; flag stays false, so the builder is open.
                this.target = new SparseBooleanArray();
                return;
        }
    }

    public ProtocolHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    public ProtocolHandler(byte kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    public ProtocolHandler(ApiClient apiClient, boolean flag, VodSourcesCallback callback) {
        // The ApiClient argument is not stored; flag later picks the parser in g and the callback
        // receives the parsed result or the error.
        this.kind = (byte) 8;
        this.flag = flag;
        this.target = callback;
    }

    public ProtocolHandler(TextDirectionAlgorithm algorithm, boolean flag) {
        // Delegates to the (Object, byte) constructor with kind 11, then stores the answer
        // isRightToLeft gives when the text has no strong character.
        this(algorithm, (byte) 11);
        this.flag = flag;
    }

    public final boolean isDone() {
        // Returns flag; isRightToLeft uses it as the answer for undecided text.
        return this.flag;
    }

    public final void subscribe(fb7 listener) {
        // When flag is set the listener is never registered; pl6.f is called instead.
        if (this.flag) {
            pl6.f("", "");
            return;
        }
        // Any Throwable from the registration is caught and handed to pl6.f rather than thrown to
        // the caller.
        try {
            ((kf) this.target).u(new hr(listener, null));
        } catch (Throwable unused) {
            pl6.f("", "");
        }
    }

    public final boolean isRightToLeft(CharSequence charSequence, int count) {
        // Only the first count characters are examined; a null text, a negative count or a count
        // above the length calls ArgumentErrors.fail(null) and then returns false.
        if (charSequence == null || count < 0 || charSequence.length() - count < 0) {
            ArgumentErrors.fail(null);
            return false;
        }
        // The algorithm in target is only tested for null here; with none, the fallback in flag is
        // the answer without scanning.
        if (((TextDirectionAlgorithm) this.target) == null) {
            return isDone();
        }
        // State 2 means undecided, 1 means a left-to-right character came first, 0 means a
        // right-to-left one did; the loop stops at the first decisive character.
        int state = 2;
        for (int index = 0; index < count && state == 2; index++) {
            byte b = Character.getDirectionality(charSequence.charAt(index));
            TextDirectionHeuristicCompat protocolHandler = TextDirectionHeuristicsCompat.LTR;

            // Directionality 0 (left-to-right) skips this block and reaches state = 1 below, as do
            // 14 and 15 (left-to-right embedding and override) by breaking out of the switch.
            if (b != 0) {
                // Right-to-left (1) and Arabic right-to-left (2) decide the text as right-to-left.
                if (b == 1 || b == 2) {
                    state = 0;
                    continue;
                }
                switch (b) {
                    case 14:
                    case 15:
                        break;
                    // Right-to-left embedding (16) and override (17) also decide right-to-left.
                    case 16:
                    case 17:
                        state = 0;
                        continue;
                    // Digits, spaces, punctuation and undefined characters leave the text
                    // undecided, so scanning goes on; for "12 abc" the digits and space keep state
                    // 2 until 'a' sets 1 and the result is false.
                    default:
                        state = 2;
                        continue;
                }
            }
            state = 1;
        }
        // Undecided after count characters, for example an all-digit string, returns flag.
        if (state != 0) {
            if (state != 1) {
                return isDone();
            }
            return false;
        }
        return true;
    }

    @Override
    public final Object zza_2() {
        // Passes target as a Context plus flag to the factory's creation lambda and returns what
        // it builds.
        return HsdpDeepLinkServiceFactory._lambda$createInternal$0((Context) this.target, this.flag);
    }

    // Left out: the sign-in hub's completion callback (b), which reads SignInHubActivity's private result fields.

    // Left out: the bottom sheet's window-insets listener (i), a copy of Material internals that sets BottomSheetBehavior's
    // private inset fields; no app code creates that role.

    public final void verifyStatus() throws xs5 {
        // The mask comes from nj6.b combined with a constant and is applied to both halves of the
        // header word.
        int mask = nj6.b(1393976626, 1274658619, 1944425977, 41268864) ^ 0x2da0bb0b;
        int header;
        try {
            // Reads one int through the target's reader; a th5 read failure is wrapped in xs5 with
            // the cause kept.
            header = ((qu3) this.target).c.c();
        } catch (th5 e) {
            throw new xs5(xt3.a(""), e);
        }
        // Low half holds the magic value, high half the version.
        int magic = (header & mask) << 16 >> 16;
        int version = (header >> 16 & mask) << 16 >> 16;
        // Either mismatch throws xs5 whose message carries the offending value as a short.
        if (magic != -14426) {
            String format = String.format(xt3.a(""), Short.valueOf((short) magic));
            throw new xs5(xt3.a("").concat(format));
        }
        if (version != 5) {
            String format = String.format(xt3.a(""), Short.valueOf((short) version));
            throw new xs5(xt3.a("").concat(format));
        }
    }

    public final void verifyChecksum() throws xs5 {
        int[] values = {};
        int part0 = values[0];
        int part1 = values[1];
        int part2 = values[2];
        int part3 = values[3];
        int part4 = values[4];
        int part5 = values[5];
        int part6 = values[6];
        int part7 = values[7];
        int part8 = values[8];
        int expected = nj6.b(~part0 & part1 | part2, part0 & part3 | part4, part5, part6) ^ part7 % part8;

        int checksum;
        try {
            // Reads the next int after the header word; the same th5-to-xs5 wrapping applies.
            checksum = ((qu3) this.target).c.c();
        } catch (th5 e) {
            throw new xs5(xt3.a(""), e);
        }
        // A mismatch throws xs5 carrying the value actually read.
        if (checksum != expected) {
            String format = String.format(xt3.a(""), Integer.valueOf(checksum));
            throw new xs5(xt3.a("").concat(format));
        }
    }

    public final void prepareSession() throws xt5 {
        // The table entries are appended to the mu3 held in the target's a field.
        mu3 stack = ((qu3) this.target).a;
        int slot = nj6.b(2138952001, 664592093, -868790359, 1108537283) ^ 0x1cf6506a;
        boolean prepared = this.flag;
        String message = xt3.a("");
        // Runs only while flag is false; once the table is built flag is set, so repeated calls do
        // nothing.
        if (!prepared) {
            try {
                if (false) {
                    throw (tm5) null;
                }
                HashMap opcodes = lp5.a;
                // Registers one vu3 per au3 key in the builder; every key that lp5.a maps an
                // opcode to must be registered here, or the loop below cannot find its entry.
                h00 builder = bx1.a();
                builder.D(au3.a, vu3.a(tt3.s));
                builder.D(au3.b, vu3.a(new ut3(0L)));
                builder.D(au3.c, vu3.a(new ut3(1L)));
                builder.D(au3.d, vu3.a(new ut3(2L)));
                builder.D(au3.e, vu3.a(new ut3(3L)));
                builder.D(au3.f, vu3.a(new ut3(4L)));
                builder.D(au3.g, vu3.a(new ut3(7L)));
                builder.D(au3.h, vu3.a(new ut3(-1L)));
                builder.D(au3.i, vu3.a(new ut3(-2L)));
                builder.D(au3.j, vu3.a(st3.b));
                builder.D(au3.k, vu3.a(st3.d));
                builder.D(au3.l, vu3.a(st3.j));
                builder.D(au3.m, vu3.a(st3.k));
                builder.D(au3.n, vu3.a(st3.n));
                builder.D(au3.o, vu3.a(tt3.n));
                builder.D(au3.p, vu3.a(st3.f));
                builder.D(au3.q, vu3.a(st3.g));
                builder.D(au3.r, vu3.a(st3.h));
                builder.D(au3.s, vu3.a(st3.i));
                builder.D(au3.t, vu3.a(tt3.h));
                builder.D(au3.u, vu3.a(tt3.j));
                builder.D(au3.w, vu3.a(st3.o));
                builder.D(au3.x, vu3.a(st3.p));
                builder.D(au3.y, vu3.a(st3.s));
                builder.D(au3.z, vu3.a(st3.t));
                builder.D(au3.A, vu3.a(st3.u));
                builder.D(au3.B, vu3.a(st3.v));
                builder.D(au3.C, vu3.a(tt3.b));
                builder.D(au3.D, vu3.a(tt3.d));
                builder.D(au3.E, vu3.a(tt3.e));
                builder.D(au3.F, vu3.a(tt3.f));
                builder.D(au3.G, vu3.a(tt3.k));
                builder.D(au3.H, vu3.a(tt3.l));
                builder.D(au3.I, vu3.a(tt3.p));
                builder.D(au3.J, vu3.a(tt3.q));
                builder.D(au3.K, vu3.a(tt3.u));
                builder.D(au3.L, vu3.a(tt3.v));
                builder.D(au3.M, vu3.a(wt3.b));
                builder.D(au3.N, vu3.a(wt3.d));
                builder.D(au3.U, vu3.a(wt3.e));
                builder.D(au3.O, vu3.a(wt3.j));
                builder.D(au3.P, vu3.a(wt3.k));
                builder.D(au3.Q, vu3.a(wt3.n));
                builder.D(au3.R, vu3.a(wt3.q));
                builder.D(au3.S, vu3.a(st3.q));
                builder.D(au3.T, vu3.a(wt3.l));
                builder.D(au3.V, vu3.a(st3.l));
                builder.D(au3.W, vu3.a(wt3.g));
                builder.D(au3.X, vu3.a(wt3.h));
                builder.D(au3.v, vu3.a(tt3.i));
                builder.D(au3.Y, vu3.a(wt3.p));
                builder.D(au3.Z, vu3.a(tt3.m));
                builder.D(au3.a0, vu3.a(wt3.o));
                builder.D(au3.b0, vu3.a(tt3.c));
                builder.D(au3.c0, vu3.a(wt3.c));
                builder.D(au3.d0, vu3.a(st3.r));
                builder.D(au3.e0, vu3.a(wt3.m));
                builder.D(au3.f0, vu3.a(st3.e));
                builder.D(au3.g0, vu3.a(wt3.f));
                builder.D(au3.h0, vu3.a(tt3.t));
                builder.D(au3.i0, vu3.a(st3.c));
                builder.D(au3.j0, vu3.a(wt3.i));
                builder.D(au3.k0, vu3.a(tt3.o));
                builder.D(au3.l0, vu3.a(st3.m));
                builder.D(au3.m0, vu3.a(tt3.r));
                builder.D(au3.n0, vu3.a(tt3.g));

                // Unlike runProtocol, this table is built with builder.c(true) and the numeric
                // entries are wrapped as ut3 values rather than made by hj3.m.
                wq3 handlers = builder.c(true);
                // Opcodes run from -1 down to -82, 82 entries, and each is appended in that order,
                // so the order of the appended entries follows the opcode numbers.
                for (long opcode = -1L; opcode >= -82L; opcode += -1L) {
                    au3 key = (au3) opcodes.get(opcode);
                    if (key == null) {
                        // An opcode with no au3 in lp5.a throws ac0 naming the opcode, before flag
                        // is set, so a later call starts again.
                        throw new ac0(message + opcode, (byte) 12);
                    }
                    stack.a((vu3) handlers.get(key));
                }
                // Pads with null entries from slot up to 1159; slot's start comes from nj6.b.
                for (; slot < 1159; slot++) {
                    stack.a(vu3.a((Object) null));
                }
            } catch (tm5 e) {
                // A tm5 during preparation becomes xt5 with vo3.b; flag stays false.
                throw new xt5(vo3.b, e);
            }
            this.flag = true;
            return;
        }
    }

    public final void resetSession() throws xt5 {
        try {
            // Reads one int from the reader, passes it to a new mu3 together with vo5.a, and
            // installs a pt3 over that mu3 as the reader's c field; a read failure becomes xt5
            // with vo3.e.
            eu3 reader = ((qu3) this.target).c;

            mu3 stack = new mu3(reader.c(), vo5.a);

            reader.c = new pt3(stack);
        } catch (th5 e) {
            throw new xt5(vo3.e, e);
        }
    }

    public final Object runProtocol(Optional optional) throws xs5, xt5 {
        // Runs the whole sequence inline: table preparation, header and checksum checks, session
        // reset, seek to the program start, then execute.
        qu3 state = (qu3) this.target;
        ju3 frames = state.b;
        mu3 stack = state.a;
        eu3 reader = state.c;
        int seed = nj6.b(616386615, 1609881029, -1418081056, 652996966);
        try {
            if (false) {
                throw (tm5) null;
            }
            if (false) {
                throw (ik5) null;
            }
            // Upper bound for the null padding below; the padding starts at 82, right after the 82
            // opcode entries.
            int slotLimit = seed ^ 0x244e05;
            // Table preparation happens only on the first run; later runs reuse the entries
            // already held.
            if (!this.flag) {
                String message = xt3.a("");
                try {
                    if (false) {
                        throw (tm5) null;
                    }
                    HashMap opcodes = lp5.a;
                    h00 builder = bx1.a();
                    builder.D(au3.a, vu3.a(tt3.s));
                    builder.D(au3.b, hj3.m(0L));
                    builder.D(au3.c, hj3.m(1L));
                    builder.D(au3.d, hj3.m(2L));
                    builder.D(au3.e, hj3.m(3L));
                    builder.D(au3.f, hj3.m(4L));
                    builder.D(au3.g, hj3.m(7L));
                    builder.D(au3.h, hj3.m(-1L));
                    builder.D(au3.i, hj3.m(-2L));
                    builder.D(au3.j, vu3.a(st3.b));
                    builder.D(au3.k, vu3.a(st3.d));
                    builder.D(au3.l, vu3.a(st3.j));
                    builder.D(au3.m, vu3.a(st3.k));
                    builder.D(au3.n, vu3.a(st3.n));
                    builder.D(au3.o, vu3.a(tt3.n));
                    builder.D(au3.p, vu3.a(st3.f));
                    builder.D(au3.q, vu3.a(st3.g));
                    builder.D(au3.r, vu3.a(st3.h));
                    builder.D(au3.s, vu3.a(st3.i));
                    builder.D(au3.t, vu3.a(tt3.h));
                    builder.D(au3.u, vu3.a(tt3.j));
                    builder.D(au3.w, vu3.a(st3.o));
                    builder.D(au3.x, vu3.a(st3.p));
                    builder.D(au3.y, vu3.a(st3.s));
                    builder.D(au3.z, vu3.a(st3.t));
                    builder.D(au3.A, vu3.a(st3.u));
                    builder.D(au3.B, vu3.a(st3.v));
                    builder.D(au3.C, vu3.a(tt3.b));
                    builder.D(au3.D, vu3.a(tt3.d));
                    builder.D(au3.E, vu3.a(tt3.e));
                    builder.D(au3.F, vu3.a(tt3.f));
                    builder.D(au3.G, vu3.a(tt3.k));
                    builder.D(au3.H, vu3.a(tt3.l));
                    builder.D(au3.I, vu3.a(tt3.p));
                    builder.D(au3.J, vu3.a(tt3.q));
                    builder.D(au3.K, vu3.a(tt3.u));
                    builder.D(au3.L, vu3.a(tt3.v));
                    builder.D(au3.M, vu3.a(wt3.b));
                    builder.D(au3.N, vu3.a(wt3.d));
                    builder.D(au3.U, vu3.a(wt3.e));
                    builder.D(au3.O, vu3.a(wt3.j));
                    builder.D(au3.P, vu3.a(wt3.k));
                    builder.D(au3.Q, vu3.a(wt3.n));
                    builder.D(au3.R, vu3.a(wt3.q));
                    builder.D(au3.S, vu3.a(st3.q));
                    builder.D(au3.T, vu3.a(wt3.l));
                    builder.D(au3.V, vu3.a(st3.l));
                    builder.D(au3.W, vu3.a(wt3.g));
                    builder.D(au3.X, vu3.a(wt3.h));
                    builder.D(au3.v, vu3.a(tt3.i));
                    builder.D(au3.Y, vu3.a(wt3.p));
                    builder.D(au3.Z, vu3.a(tt3.m));
                    builder.D(au3.a0, vu3.a(wt3.o));
                    builder.D(au3.b0, vu3.a(tt3.c));
                    builder.D(au3.c0, vu3.a(wt3.c));
                    builder.D(au3.d0, vu3.a(st3.r));
                    builder.D(au3.e0, vu3.a(wt3.m));
                    builder.D(au3.f0, vu3.a(st3.e));
                    builder.D(au3.g0, vu3.a(wt3.f));
                    builder.D(au3.h0, vu3.a(tt3.t));
                    builder.D(au3.i0, vu3.a(st3.c));
                    builder.D(au3.j0, vu3.a(wt3.i));
                    builder.D(au3.k0, vu3.a(tt3.o));
                    builder.D(au3.l0, vu3.a(st3.m));
                    builder.D(au3.m0, vu3.a(tt3.r));
                    builder.D(au3.n0, vu3.a(tt3.g));

                    bx1 handlers = builder.e();
                    for (long opcode = -1L; opcode >= -82L; opcode += -1L) {
                        au3 key = (au3) opcodes.get(opcode);
                        if (key == null) {
                            throw new ac0(message + opcode, (byte) 12);
                        }
                        stack.a((vu3) handlers.get(key));
                    }
                    for (int slot = 82; slot < slotLimit; slot++) {
                        stack.a(vu3.a((Object) null));
                    }
                } catch (tm5 e) {
                    throw new xt5(vo3.b, e);
                }
                this.flag = true;
            }
            try {
                if (false) {
                    throw (fh5) null;
                }
                if (false) {
                    throw (th5) null;
                }
                // Seeks the reader back to position 0 so the header words are read from the start;
                // seek failures become AssertionError rather than a checked exception.
                reader.a(0L);
            } catch (fh5 | th5 e) {
                throw new AssertionError(xt3.a(""), e);
            }
            // Installs a fresh hj3 as the reader's c field before reading the header.
            reader.c = new hj3((byte) 19);
            String magicPrefix = xt3.a("");
            String versionPrefix = xt3.a("");
            int header;
            try {
                header = reader.c();
            } catch (th5 e) {
                throw new xs5(xt3.a(""), e);
            }
            // With mask 0xffff the low half is the signed magic and the high half the signed
            // version: a header of 0x0005C7A6 gives -14426 and 5 and passes, while without the
            // sign extension the low half would read as 51110 and fail.
            int magic = (header & 0xffff) << 16 >> 16;
            int version = (header >> 16 & 0xffff) << 16 >> 16;
            if (magic != -14426) {
                throw new xs5(magicPrefix.concat(String.format(xt3.a(""), Short.valueOf((short) magic))));
            }
            if (version != 5) {
                throw new xs5(versionPrefix.concat(String.format(xt3.a(""), Short.valueOf((short) version))));
            }
            String checksumPrefix = xt3.a("");
            int checksum;
            try {
                checksum = reader.c();
            } catch (th5 e) {
                throw new xs5(xt3.a(""), e);
            }
            // The checksum must equal the same constant buildHeader writes after its short.
            if (checksum != 1182321202) {
                throw new xs5(checksumPrefix.concat(String.format(xt3.a(""), Integer.valueOf(checksum))));
            }
            try {
                eu3 body = reader;
                // The int read right after the checksum goes to the new mu3, which becomes the
                // reader's source through pt3, as in resetSession.
                body.c = new pt3(new mu3(body.c(), vo5.a));
            } catch (th5 e) {
                throw new xt5(vo3.e, e);
            }
            try {
                if (false) {
                    throw (fh5) null;
                }
                if (false) {
                    throw (th5) null;
                }
                // Execution starts at position 96; runWithDelay takes this position from its
                // caller instead.
                reader.a(96L);
            } catch (fh5 | th5 e) {
                throw new AssertionError(xt3.a(""), e);
            }
            return execute(state, frames, stack, reader, optional);
        } catch (tm5 e) {
            throw new xt5(vo3.c, e);
        } catch (ik5 e) {
            throw new xt5(vo3.d, e);
        }
    }

    /**
     * Same sequence as runProtocol, split into prepareSession, verifyStatus, verifyChecksum and
     * resetSession, then execution starts at the caller's offset instead of 96.
     */
    public final Object runWithDelay(long offset, Optional optional) throws xs5, xt5 {
        qu3 state = (qu3) this.target;
        ju3 frames = state.b;
        mu3 stack = state.a;
        eu3 reader = state.c;
        try {
            if (false) {
                throw (tm5) null;
            }
            if (false) {
                throw (ik5) null;
            }
            if (!this.flag) {
                prepareSession();
            }
            try {
                if (false) {
                    throw (fh5) null;
                }
                if (false) {
                    throw (th5) null;
                }
                reader.a(0L);
            } catch (fh5 | th5 e) {
                throw new AssertionError(xt3.a(""), e);
            }
            // Must follow the seek to 0 and precede verifyStatus, which reads the header through
            // this reader.
            reader.c = new hj3((byte) 19);
            verifyStatus();
            verifyChecksum();
            resetSession();
            try {
                if (false) {
                    throw (fh5) null;
                }
                if (false) {
                    throw (th5) null;
                }
                // The offset is a reader position; a failing seek becomes AssertionError.
                reader.a(offset);
            } catch (fh5 | th5 e) {
                throw new AssertionError(xt3.a(""), e);
            }
            return execute(state, frames, stack, reader, optional);
        } catch (tm5 e) {
            throw new xt5(vo3.c, e);
        } catch (ik5 e) {
            throw new xt5(vo3.d, e);
        }
    }

    // Runs the loaded program until no frames remain and returns the top of the stack.
    private static Object execute(qu3 state, ju3 frames, mu3 stack, eu3 reader, Optional optional) throws xt5, tm5, ik5 {
        if (false) {
            throw (tm5) null;
        }
        if (false) {
            throw (ik5) null;
        }
        rq3 allowedFailures = rm5.a;
        Optional.empty();
        // The caller's value, or the one fu3.c supplies when the Optional is empty, is pushed as a
        // vu3, wrapped by vu3.b unless it already is one; a null entry follows, then the first
        // frame opens with stack.b.
        Object input = optional.orElseGet(fu3.c);
        stack.a(input instanceof vu3 ? (vu3) input : vu3.b(input));
        stack.a(vu3.a((Object) null));
        frames.a(0L, 0L, stack.b);
        // Each pass runs one step: read the operand, look up its handler entry, get its function
        // and apply it to the state; an empty Optional result means the step succeeded.
        while (!frames.a.isEmpty()) {
            // Position before the step, reported when a failure cannot be recovered.
            long position = reader.a();
            Object result;
            execute: {
                hm2 failure;
                fail: {
                    long operand;
                    try {
                        operand = reader.b();
                    } catch (th5 e) {
                        // Each failing stage maps to its own hm2 code: unreadable operand v, bad
                        // lookup c, handler without a function d, and anything the function throws
                        // w.
                        failure = hm2.v;
                        break fail;
                    }
                    vu3 handler;
                    try {
                        if (false) {
                            throw (bm5) null;
                        }
                        handler = (vu3) ((ArrayList) stack.a).get(stack.a(operand));
                    } catch (bm5 e) {
                        failure = hm2.c;
                        break fail;
                    }
                    Function function;
                    try {
                        if (false) {
                            throw (hr5) null;
                        }
                        function = handler.f();
                    } catch (hr5 e) {
                        failure = hm2.d;
                        break fail;
                    }
                    try {
                        result = function.apply(state);
                        break execute;
                    } catch (Throwable e) {
                        failure = hm2.w;
                    }
                }
                result = Optional.of(failure);
            }
            if (((Optional) result).isPresent()) {
                // Failures not listed in rm5.a end the run at once with the step's starting
                // position.
                if (!rm5.a.contains(((Optional) result).get())) {
                    throw new xt5(vo3.h, (hm2) ((Optional) result).get(), position);
                }
                Object error = ((Optional) result).get();
                // Listed failures report the reader position after the step instead.
                long errorPosition = reader.a();
                long status;
                // Frames are removed until one whose c is 2 is reached; running out of frames
                // while searching throws with the original failure.
                do {
                    try {
                        if (false) {
                            throw (vk5) null;
                        }
                        status = frames.a().c;
                    } catch (vk5 e) {
                        throw new xt5(vo3.h, (hm2) error, errorPosition);
                    }
                    Optional pending = state.a();
                    // After each removal, a pending state code of hm2.x rethrows the original
                    // failure, and any other pending code is thrown in its place.
                    if (pending.isPresent() && pending.get() == hm2.x) {
                        throw new xt5(vo3.h, (hm2) error, errorPosition);
                    }
                    if (pending.isPresent()) {
                        throw new xt5(vo3.h, (hm2) pending.get(), errorPosition);
                    }
                } while (status != 2L);
            }
        }
        try {
            if (false) {
                throw (bm5) null;
            }
            if (false) {
                throw (hr5) null;
            }
            // Two entries are taken; the first is unwrapped and returned and the second discarded,
            // matching the input and null entry pushed at the start.
            vu3 top = stack.a();
            stack.a();
            return top.a();
        } catch (bm5 e) {
            // Failures here map to vo3.f for bm5 and vo3.g for hr5.
            throw new xt5(vo3.f, e);
        } catch (hr5 e) {
            throw new xt5(vo3.g, e);
        }
    }

    public static byte[] buildHeader() {
        short magic = (short) (nj6.b(~1529195746 & 0x70a0790 | 0x330b0e, 0x5b25ace2 & 0x27280493 | 0x30f56b4f, 1125361885,
                184839124) ^ 1037127828 % 1034949299);
        int[] values = {};
        int part0 = values[0];
        int part1 = values[1];
        int part2 = values[2];
        int part3 = values[3];
        int part4 = values[4];
        int part5 = values[5];
        int part6 = values[6];
        int part7 = values[7];
        int part8 = values[8];
        ByteBuffer allocate = ByteBuffer.allocate(nj6.b(~part0 & part1 | part2, part0 & part3 | part4, part5, part6) ^ part7 % part8);
        // Little-endian order puts the low byte of the short first; the int written after it is
        // the same constant runProtocol accepts as checksum.
        allocate.order(ByteOrder.LITTLE_ENDIAN);
        allocate.putShort(magic);
        allocate.putInt(1182321202);
        return allocate.array();
    }

    public final void removeKey(int key) {
        // Assertions.checkState throws IllegalStateException once build has set flag.
        Assertions.checkState(!this.flag);
        ((SparseBooleanArray) this.target).delete(key);
    }

    public final void addKey(int key) {
        // Setting a key that is already present leaves it true; append works like put for keys out
        // of order.
        Assertions.checkState(!this.flag);
        ((SparseBooleanArray) this.target).append(key, true);
    }

    public final void addAllKeys(KeyFlagSet flags) {
        // Feeds each entry flags.b(i) through addKey, so it also throws after build.
        for (int i = 0; i < flags.a.size(); i++) {
            addKey(flags.b(i));
        }
    }

    public final void addKeys(int... keys) {
        // An empty argument list adds nothing.
        for (int key : keys) {
            addKey(key);
        }
    }

    public final KeyFlagSet build() {
        // Single use: a second build, or any add or remove afterwards, throws
        // IllegalStateException.
        Assertions.checkState(!this.flag);
        this.flag = true;
        return new KeyFlagSet((SparseBooleanArray) this.target);
    }

    @Override
    public final String toString() {
        // No kind has its own text, so every kind gets Object's toString.
        switch (this.kind) {
            // kind 9 (the sign-in hub callback) is left out: see the constructors.
            default:
                return super.toString();
        }
    }

    @Override
    public final void f(JSONObject jSONObject) {
        switch (this.kind) {
            case 4:
                {
                    Activity activity = (DynamicSectionItemsActivity) this.target;
                    boolean flag = this.flag;
                    // Left out: the section-items answer on the UI thread through ErrorDialogTask kind 0, a role ErrorDialogTask lacks (nothing calls f or creates kind 4).
                    return;
                }
            default:
                {
                    Activity activity = (VipPlusActivity) this.target;
                    boolean flag = this.flag;
                    // Left out: the VIP Plus answer on the UI thread through ErrorDialogTask kind 8, a role ErrorDialogTask lacks (nothing calls f).
                    return;
                }
        }
    }

    @Override
    public final void onError(String str) {
        switch (this.kind) {
            // Kind 4 shows the message on the UI thread through ErrorMessageTask.
            case 4:
                ((DynamicSectionItemsActivity) this.target).runOnUiThread(new ErrorMessageTask(this, str));
                return;
            // Kind 8 forwards the message unchanged to the stored sources callback.
            case 8:
                ((VodSourcesCallback) this.target).onError(str);
                return;
            default:
                {
                    Activity activity = (VipPlusActivity) this.target;
                    boolean flag = this.flag;
                    // Other kinds post DispatchTask2 kind 4 with flag; the message text is not
                    // passed on.
                    activity.runOnUiThread(new DispatchTask2((byte) 4, this, flag));
                    return;
                }
        }
    }

    @Override
    public final void g(String str) {
        VodSourcesCallback callback = (VodSourcesCallback) this.target;
        try {
            // flag true parses with ApiClient.parseEpisodeSources, false with Gson into
            // EpisodeSources.
            EpisodeSources response = this.flag ? ApiClient.parseEpisodeSources(str) : (EpisodeSources) new Gson().fromJson(str, TypeToken.get(EpisodeSources.class));
            // A null response or a null source list is delivered as an empty list, never null.
            callback.onSources((response == null || response.getSources() == null) ? Collections.emptyList() : response.getSources());
        } catch (Exception e) {
            // Any exception, including one thrown by onSources itself, reaches onError with an
            // empty message.
            callback.onError("");
        }
    }

    /** Offline: the load ends as one without a usable page. */
    @Override
    public final void onOffline() {
        refreshView();
    }

    @Override
    public final void refreshView() {
        switch (this.kind) {
            case 2:
                // Kind 2: a failed load clears isLoadingMore so paging can try again.
                ChannelListActivity channelListActivity = (ChannelListActivity) this.target;
                channelListActivity.isLoadingMore = false;
                // A failed fresh load shows the empty state with a count of 0.
                if (this.flag) {
                    channelListActivity.setLoadingVisible(false);
                    channelListActivity.updateCountStatus(0, false);
                    channelListActivity.setEmptyVisible(true);
                    return;
                }
                int total = channelListActivity.totalCount;
                // A failed appended page keeps the rows already loaded; with totalCount 0 and 37
                // channels loaded, the count shows 37.
                channelListActivity.updateCountStatus(total <= 0 ? channelListActivity.loadedChannels.size() : total, true);
                return;
            case 7:
                ChannelsFragment channelsFragment = (ChannelsFragment) this.target;
                // Kind 7 clears its loading flags before the attachment check, so a detached
                // fragment can still start a new load.
                channelsFragment.loading = false;
                channelsFragment.cacheMissing = false;
                if (!channelsFragment.isAdded() || channelsFragment.recyclerView == null) {
                    return;
                }
                if (this.flag) {
                    // Only a failed fresh load shows the error text; a failed appended page
                    // changes nothing visible.
                    channelsFragment.showMessage(channelsFragment.getString(R.string.error_message_text));
                    return;
                }
                return;
            default:
                SportsChannelsFragment sportsChannelsFragment = (SportsChannelsFragment) this.target;
                sportsChannelsFragment.loading = false;
                if (!sportsChannelsFragment.isAdded() || sportsChannelsFragment.channelsView == null) {
                    return;
                }
                // Other kinds: a failed fresh load calls selectChannelAt(0, false); otherwise
                // selectedIndex is passed, or the item count when it is not positive.
                if (this.flag) {
                    sportsChannelsFragment.selectChannelAt(0, false);
                    return;
                }
                int selected = sportsChannelsFragment.selectedIndex;
                sportsChannelsFragment.selectChannelAt(selected <= 0 ? sportsChannelsFragment.items.size() : selected, true);
                return;
        }
    }

    @Override
    public final void onPage(int page, int lastPage, int total, ArrayList arrayList) {
        switch (this.kind) {
            case 2:
                ChannelListActivity channelListActivity = (ChannelListActivity) this.target;
                // Kind 2 clears the loading state first, then stores paging numbers, merges rows,
                // caches and updates the count.
                channelListActivity.isLoadingMore = false;
                channelListActivity.setLoadingVisible(false);
                // Copies the page so the lists below do not share the caller's list.
                ArrayList received = new ArrayList(arrayList);
                ((ChannelListActivity) this.target).currentPage = Math.max(1, page);
                ChannelListActivity pageActivity = (ChannelListActivity) this.target;
                pageActivity.maxPage = Math.max(pageActivity.currentPage, lastPage);
                ChannelListActivity countActivity = (ChannelListActivity) this.target;
                // Total is at least the rows held plus this page, using the list size before the
                // fresh-load clear below: total 0 with 20 loaded and 20 received gives 40.
                countActivity.totalCount = Math.max(total, countActivity.loadedChannels.size() + received.size());
                // A fresh load replaces the list and attaches a new adapter over it; an appended
                // page goes to the existing adapter, and only when it has rows.
                if (this.flag) {
                    ((ChannelListActivity) this.target).loadedChannels.clear();
                    ((ChannelListActivity) this.target).loadedChannels.addAll(received);
                    ChannelListActivity adapterActivity = (ChannelListActivity) this.target;
                    adapterActivity.channelAdapter = new ChannelAdapter(adapterActivity.loadedChannels, adapterActivity, 1);
                    ChannelListActivity attachActivity = (ChannelListActivity) this.target;
                    attachActivity.setChannelAdapter(attachActivity.channelAdapter);
                } else {
                    ChannelListActivity appendActivity = (ChannelListActivity) this.target;
                    if (appendActivity.channelAdapter != null && !received.isEmpty()) {
                        ((ChannelListActivity) this.target).channelAdapter.appendItems(received);
                    }
                }
                ChannelListActivity cacheActivity = (ChannelListActivity) this.target;
                String cacheKey = cacheActivity.buildCacheKey();
                // The shared cacheLock guards the static cache; the oldest entry is evicted before
                // the current state is stored under this activity's key with the current time.
                synchronized (ChannelListActivity.cacheLock) {
                    ChannelListActivity.evictOldestEntry(ChannelListActivity.categoryCache);
                    ChannelListActivity.categoryCache.put(cacheKey, new TimedChannelCacheEntry(cacheActivity.loadedChannels, cacheActivity.currentPage, cacheActivity.maxPage, cacheActivity.totalCount, System.currentTimeMillis()));
                }
                int size = ((ChannelListActivity) this.target).loadedChannels.size();
                ChannelListActivity statusActivity = (ChannelListActivity) this.target;
                int totalCount = statusActivity.totalCount;
                statusActivity.updateCountStatus(totalCount <= 0 ? size : totalCount, true);
                ((ChannelListActivity) this.target).setEmptyVisible(size == 0);
                if (size == 0 && this.flag) {
                    ((ChannelListActivity) this.target).setEmptyVisible(true);
                }
                ChannelListActivity postActivity = (ChannelListActivity) this.target;
                // Only when the grid exists and more pages remain is ChannelDelayedAction posted,
                // so it runs after the new rows are laid out.
                if (postActivity.gridView == null || !postActivity.canLoadMore()) {
                    return;
                }
                postActivity.gridView.post(new ChannelDelayedAction(postActivity, (byte) 1));
                return;
            case 7:
                ChannelsFragment channelsFragment = (ChannelsFragment) this.target;
                ArrayList fragmentItems = channelsFragment.items;
                channelsFragment.loading = false;
                channelsFragment.cacheMissing = false;
                // Kind 7 ignores the page when the fragment is detached or its list view is gone.
                if (!channelsFragment.isAdded() || channelsFragment.recyclerView == null) {
                    return;
                }
                ArrayList receivedItems = new ArrayList(arrayList);
                // Same clamping as kind 2: currentPage is at least 1 and pageCount at least
                // currentPage.
                int firstPage = Math.max(1, page);
                channelsFragment.currentPage = firstPage;
                channelsFragment.pageCount = Math.max(firstPage, lastPage);
                fragmentItems.size();
                receivedItems.size();
                // A fresh load replaces the items, caches them under the fragment's status and
                // shows them; an appended page is added only when an adapter exists and the page
                // has rows, and is cached again.
                if (this.flag) {
                    fragmentItems.clear();
                    fragmentItems.addAll(receivedItems);
                    channelsFragment.cacheChannels(channelsFragment.status, fragmentItems);
                    channelsFragment.showChannels(fragmentItems);
                } else if (channelsFragment.adapter != null && !receivedItems.isEmpty()) {
                    fragmentItems.addAll(receivedItems);
                    channelsFragment.adapter.appendItems(receivedItems);
                    channelsFragment.cacheChannels(channelsFragment.status, fragmentItems);
                }
                // RestoreScrollRunnable is posted only when the view exists and hasMorePages is
                // true.
                if (channelsFragment.recyclerView == null || !channelsFragment.hasMorePages()) {
                    return;
                }
                channelsFragment.recyclerView.post(new RestoreScrollRunnable(channelsFragment, (byte) 1));
                return;
            default:
                SportsChannelsFragment sportsChannelsFragment = (SportsChannelsFragment) this.target;
                ArrayList sportsItems = sportsChannelsFragment.items;
                sportsChannelsFragment.loading = false;
                // Other kinds: a detached fragment or missing view drops the page.
                if (!sportsChannelsFragment.isAdded() || sportsChannelsFragment.channelsView == null) {
                    return;
                }
                ArrayList receivedSports = new ArrayList(arrayList);
                int startPage = Math.max(1, page);
                sportsChannelsFragment.currentPage = startPage;
                sportsChannelsFragment.pageCount = Math.max(startPage, lastPage);
                int existing = sportsItems.size();
                // selectedIndex receives the larger of the reported total and existing plus
                // received rows: total 0 with 10 held and 5 received gives 15.
                sportsChannelsFragment.selectedIndex = Math.max(total, receivedSports.size() + existing);
                if (this.flag) {
                    sportsItems.clear();
                    sportsItems.addAll(receivedSports);
                    int resetIndex = sportsChannelsFragment.selectedIndex;
                    // The count passed falls back to the item count when selectedIndex is not
                    // positive.
                    sportsChannelsFragment.selectChannelAt(resetIndex <= 0 ? sportsItems.size() : resetIndex, true);
                    // An empty result or a missing context returns here, so no new adapter is
                    // attached and the paging check below is skipped.
                    if (sportsItems.isEmpty()) {
                        return;
                    }
                    Context context = sportsChannelsFragment.channelsView.getContext();
                    if (context == null) {
                        return;
                    }
                    sportsChannelsFragment.adapter = new ChannelAdapter(sportsItems, context, 4);
                    sportsChannelsFragment.channelsView.setAdapter(sportsChannelsFragment.adapter);
                } else if (sportsChannelsFragment.adapter != null && !receivedSports.isEmpty()) {
                    sportsChannelsFragment.adapter.appendItems(receivedSports);
                    int appendIndex = sportsChannelsFragment.selectedIndex;
                    sportsChannelsFragment.selectChannelAt(appendIndex <= 0 ? sportsItems.size() : appendIndex, true);
                } else {
                    int currentIndex = sportsChannelsFragment.selectedIndex;
                    sportsChannelsFragment.selectChannelAt(currentIndex <= 0 ? sportsItems.size() : currentIndex, true);
                }
                // The paging rule is re-run only while more pages remain.
                if (sportsChannelsFragment.channelsView == null || !sportsChannelsFragment.hasMorePages()) {
                    return;
                }
                // After the page is laid out, the grid's paging rule runs again (a short page that does not fill the grid loads the next).
                sportsChannelsFragment.channelsView.post(() -> new ScrollListenerAdapter(sportsChannelsFragment, (byte) 5).onScrolled(sportsChannelsFragment.channelsView, 0, 0));
                return;
        }
    }

    // Left out: the toolbar action bar's menu presenter callbacks (o, h), a copy of appcompat internals that reach its private
    // fields (ToolbarActionBar.mDecorToolbar, ActionMenuView.mPresenter); no app code creates that role.
}
