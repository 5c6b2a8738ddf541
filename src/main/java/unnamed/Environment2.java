/*
 * Several unrelated roles share the four untyped fields, so what each field holds depends on which
 * methods a caller uses on a given instance. As a script scope, bindings and locked are HashMaps,
 * parent is the enclosing Environment2 and evaluator is a SqlClause. define, assign, lookup and
 * isDefined walk this parent chain. As AES, HPKE or HMAC parameter builders, the same fields hold
 * sizes, algorithm choices and a variant, and each build method checks them in a fixed order,
 * logging the first missing one and returning null. The synchronized methods treat parent as an
 * object whose methods are called by name through reflection, and locked as an
 * AudioOutputController that records timings and failures under numeric codes.
 */
package unnamed;

import android.net.Uri;
import android.util.Base64;
import android.view.MotionEvent;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class Environment2 {
    /**
     * Holds the SqlClause in scope use, the IV size in the AES builder, the ok7 KDF in the HPKE
     * builder and the tag size in the HMAC builder.
     */
    public Object evaluator;
    /**
     * Local name-to-ScriptValue map in scope use; the tag size (AES), nk7 AEAD (HPKE) or u18 hash
     * type (HMAC) otherwise.
     */
    public Object bindings;
    /**
     * Enclosing scope (null at the root), key size for AES and HMAC, pk7 KEM for HPKE, or the
     * object driven by reflection.
     */
    public Object parent;
    /**
     * Names in this map are read-only in this scope; otherwise it holds the builder variant or the
     * AudioOutputController used for timing.
     */
    public Object locked;

    /**
     * Leaves every field null, so each build method reports its first check as not set until the
     * setters run.
     */
    public Environment2() {
    }

    /**
     * Returns null for null input. Otherwise it wraps the whole array in an nq6 message after
     * x(5), then encodes the serialized message with flags 11, which is URL_SAFE (8) | NO_WRAP (2)
     * | NO_PADDING (1). The result has no line breaks or '=' padding and uses '-' and '_'.
     */
    public static String serializeToBase64(byte[] data) {
        if (data == null) {
            return null;
        }
        SyncLock builder = nq6.t();
        builder.prepareWrite();
        ((nq6) builder.message).x(5);
        s46 byteString = t46.s(data, 0, data.length);
        builder.prepareWrite();
        ((nq6) builder.message).u(byteString);
        return Base64.encodeToString(((nq6) builder.build()).b(), 11);
    }

    /**
     * Creates an empty scope linked to parent, with null for the root. The scope shares the
     * parent's evaluator, so nested scopes evaluate with the same SqlClause.
     */
    public Environment2(Environment2 parent, SqlClause evaluator) {
        this.bindings = new HashMap();
        this.locked = new HashMap();
        this.parent = parent;
        this.evaluator = evaluator;
    }

    /**
     * Updates the nearest scope that already binds name. If this scope lacks it but an ancestor
     * has it, the call recurses upward; for example, when root binds x, child.assign("x", v)
     * changes root's entry. A name bound nowhere is created here. The locked check only runs in
     * the scope that ends up handling the call and silently ignores the write. A null value
     * removes the binding instead of storing null.
     */
    public final void assign(String name, ScriptValue value) {
        HashMap bound = (HashMap) this.bindings;
        if (!bound.containsKey(name)) {
            Environment2 parentEnv = (Environment2) this.parent;
            if (parentEnv != null && parentEnv.isDefined(name)) {
                parentEnv.assign(name, value);
                return;
            }
        }
        if (((HashMap) this.locked).containsKey(name)) {
            return;
        }
        if (value == null) {
            bound.remove(name);
            return;
        }
        bound.put(name, value);
    }

    /**
     * AES builder use: sets the IV size to 12 bytes.
     */
    public final void useDefaultIvSize() {
        this.evaluator = 12;
    }

    /**
     * Evaluation always runs with this instance as the current scope.
     */
    public final ScriptValue evaluate(ScriptValue value) {
        return ((SqlClause) this.evaluator).evaluate(this, value);
    }

    /**
     * Only 16, 24 or 32 bytes pass; anything else throws before parent is touched, so a bad size
     * never replaces an earlier valid one.
     */
    public final void setKeySize(int size) throws InvalidAlgorithmParameterException {
        if (size != 16 && size != 24 && size != 32) {
            throw new InvalidAlgorithmParameterException(String.format(
                    "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", size));
        }
        this.parent = size;
    }

    /**
     * Evaluates statements in the order given by statements.i(), returning the last result. An ib6
     * result stops the loop at once and is returned. An empty sequence yields
     * ScriptValue.UNDEFINED.
     */
    public final ScriptValue evaluateAll(y76 statements) {
        ScriptValue result = ScriptValue.UNDEFINED;
        Iterator iterator = statements.i();
        while (iterator.hasNext()) {
            int index = (Integer) iterator.next();
            result = ((SqlClause) this.evaluator).evaluate(this, statements.n(index));
            if (result instanceof ib6) {
                break;
            }
        }
        return result;
    }

    /**
     * The child shadows nothing until define is called on it, so lookups fall through to this
     * scope.
     */
    public final Environment2 createChild() {
        return new Environment2(this, (SqlClause) this.evaluator);
    }

    /**
     * AES builder use: sets the tag size to 16 bytes.
     */
    public final void setDefaultTagSize() {
        this.bindings = 16;
    }

    /**
     * True if this scope or any ancestor holds the key. Since define and assign remove entries on
     * null, a present key always has a non-null value.
     */
    public final boolean isDefined(String name) {
        if (((HashMap) this.bindings).containsKey(name)) {
            return true;
        }
        Environment2 parentEnv = (Environment2) this.parent;
        if (parentEnv != null) {
            return parentEnv.isDefined(name);
        }
        return false;
    }

    /**
     * Always binds in this scope, shadowing any ancestor's binding, unless the name is locked
     * here. A null value drops the local entry, which exposes the ancestor's value again.
     */
    public final void define(String name, ScriptValue value) {
        if (((HashMap) this.locked).containsKey(name)) {
            return;
        }
        HashMap bound = (HashMap) this.bindings;
        if (value == null) {
            bound.remove(name);
            return;
        }
        bound.put(name, value);
    }

    /**
     * getDeclaredMethod only finds methods declared on the target's own class, not inherited ones.
     * Any failure, including a missing method, a null target or a null result that fails to unbox,
     * becomes rv7 with code 2001.
     */
    public final synchronized boolean initialize() throws rv7 {
        try {
            Object target = this.parent;
            return (Boolean) target.getClass().getDeclaredMethod("init", null).invoke(target, null);
        } catch (Exception e) {
            throw new rv7(2001, e);
        }
    }

    /**
     * The target receives one Map: "t" is a fresh Throwable capturing the current call stack,
     * "aid" is null and "evt" is the event. The duration is recorded under 3003 only when the call
     * succeeds; a failure becomes rv7 2005 and records no timing.
     */
    public final synchronized void reportEvent(MotionEvent event) throws rv7 {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            Object[] args = new Object[1];
            HashMap map = new HashMap<>();
            args[0] = map;
            map.put("t", new Throwable());
            map.put("aid", null);
            map.put("evt", event);
            Object target = this.parent;
            // args is passed as the whole varargs array, so he receives exactly one argument, the
            // map.
            target.getClass().getDeclaredMethod("he", Map.class).invoke(target, args);
            ((AudioOutputController) this.locked).recordTiming(3003, System.currentTimeMillis() - currentTimeMillis);
        } catch (Exception e) {
            throw new rv7(2005, e);
        }
    }

    /**
     * Timed under 3001 on success; any failure becomes rv7 2003.
     */
    public final synchronized void close() throws rv7 {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            Object target = this.parent;
            target.getClass().getDeclaredMethod("close", null).invoke(target, null);
            ((AudioOutputController) this.locked).recordTiming(3001, System.currentTimeMillis() - currentTimeMillis);
        } catch (Exception e) {
            throw new rv7(2003, e);
        }
    }

    /**
     * A null or non-Integer return fails the cast or unboxing and is reported as rv7 2006, like a
     * reflection failure.
     */
    public final synchronized int getLcsLength() throws rv7 {
        try {
            Object target = this.parent;
            return (Integer) target.getClass().getDeclaredMethod("lcs", null).invoke(target, null);
        } catch (Exception e) {
            throw new rv7(2006, e);
        }
    }

    /**
     * Returns the nearest binding up the chain. An unknown name is logged and yields null rather
     * than throwing.
     */
    public final ScriptValue lookup(String name) {
        HashMap bound = (HashMap) this.bindings;
        if (bound.containsKey(name)) {
            return (ScriptValue) bound.get(name);
        }
        Environment2 parentEnv = (Environment2) this.parent;
        if (parentEnv != null) {
            return parentEnv.lookup(name);
        }
        Log2.error(StringFormatter.concat(name, " is not defined"));
        return null;
    }

    /**
     * Calls xss with null as its first Map and the given map as its second. Unlike the other
     * reflective calls, failures never throw: the elapsed time and the exception are recorded
     * under 2007 and null is returned. Success records no timing.
     */
    public final synchronized byte[] runXss(HashMap map) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            Object target = this.parent;
            return (byte[]) target.getClass().getDeclaredMethod("xss", Map.class, Map.class).invoke(target, null, map);
        } catch (Exception e) {
            ((AudioOutputController) this.locked).recordFailure(2007, System.currentTimeMillis() - currentTimeMillis, e);
            return null;
        }
    }

    /**
     * For the hard-coded host with a ';' in its path, the value is inserted as a ";dc_ms=" path
     * parameter; every other URI gets an "ms" query parameter. A value already present throws id7.
     * A null host or path makes the NullPointerException handler fall through to the query form.
     */
    public static Uri appendMsParam(Uri uri, String msValue) {
        try {
            try {
                if (uri == null) {
                    // Throwing null raises a NullPointerException, which reaches the outer handler
                    // and is rethrown unchanged.
                    throw null;
                }
                check: {
                    try {
                        if (!uri.getHost().equals("ad.doubleclick.net")) {
                            break check;
                        }
                        if (!uri.getPath().contains(";")) {
                            break check;
                        }
                    } catch (NullPointerException e) {
                        break check;
                    }
                    if (uri.toString().contains("dc_ms=")) {
                        throw new id7("Parameter already exists: dc_ms");
                    }
                    String raw = uri.toString();
                    int index = raw.indexOf(";adurl");
                    if (index != -1) {
                        return Uri.parse(new StringBuilder(raw.substring(0, ++index)).append("dc_ms=").append(msValue)
                                .append(";").append(raw.substring(index)).toString());
                    }
                    String encodedPath = uri.getEncodedPath();
                    int pathIndex = raw.indexOf(encodedPath);
                    return Uri.parse(new StringBuilder(raw.substring(0, encodedPath.length() + pathIndex))
                            .append(";dc_ms=").append(msValue).append(";")
                            .append(raw.substring(pathIndex + encodedPath.length())).toString());
                }
                // getQueryParameter throws UnsupportedOperationException on a non-hierarchical
                // URI; that case is turned into id7 below.
                if (uri.getQueryParameter("ms") != null) {
                    throw new id7("Query parameter already exists: ms");
                }
                String raw = uri.toString();
                int index = raw.indexOf("&adurl");
                if (index == -1) {
                    index = raw.indexOf("?adurl");
                }
                return index != -1
                        ? Uri.parse(new StringBuilder(raw.substring(0, ++index)).append("ms=").append(msValue).append("&")
                        .append(raw.substring(index)).toString())
                        : uri.buildUpon().appendQueryParameter("ms", msValue).build();
            } catch (UnsupportedOperationException e) {
                throw new id7("Provided Uri is not in a valid state");
            }
        } catch (Throwable failure) {
            // Rethrows whatever was caught, checked id7 included, even though this method declares
            // no checked exceptions.
            throw sneakyRethrow(failure);
        }
    }

    /**
     * Checks key size, then variant, then IV size, then tag size. The first null is logged and
     * null is returned. Values are not checked again here; only setKeySize validates the key size.
     */
    public final IntCodec buildAesParameters() {
        Integer keySize = (Integer) this.parent;
        if (keySize != null) {
            if ((Format2) this.locked != null) {
                if ((Integer) this.evaluator != null) {
                    if ((Integer) this.bindings != null) {
                        return new IntCodec(keySize, (Integer) this.evaluator,
                                (Integer) this.bindings, (Format2) this.locked);
                    }
                    Logger3.error("Tag size is not set");
                    return null;
                }
                Logger3.error("IV size is not set");
                return null;
            }
            Logger3.error("Variant is not set");
            return null;
        }
        Logger3.error("Key size is not set");
        return null;
    }

    /**
     * Requires KEM, KDF, AEAD and variant in that order, logging the first one missing. When the
     * KEM is pk7.g, any KDF other than ok7.c is rejected with a log and null instead of an
     * exception.
     */
    public final rk7 buildHpkeParameters() {
        pk7 kem = (pk7) this.parent;
        if (kem != null) {
            ok7 kdf = (ok7) this.evaluator;
            if (kdf != null) {
                if ((nk7) this.bindings != null) {
                    if ((ReceiverListener) this.locked != null) {
                        if (kem == pk7.g && !kdf.equals(ok7.c)) {
                            Logger3.error("Only SHA256 KDF is supported with X-Wing KEM");
                            return null;
                        }
                        return new rk7((pk7) this.parent, (ok7) this.evaluator, (nk7) this.bindings,
                                (ReceiverListener) this.locked);
                    }
                    Logger3.error("HPKE variant is not set");
                    return null;
                }
                Logger3.error("HPKE AEAD parameter is not set");
                return null;
            }
            Logger3.error("HPKE KDF parameter is not set");
            return null;
        }
        Logger3.error("HPKE KEM parameter is not set");
        return null;
    }

    /**
     * Missing fields are logged and yield null, but fields that are present with bad values throw.
     * The key must be at least 16 bytes and the tag at least 10. The tag's upper limit depends on
     * the hash: u18.b 20, u18.c 28, u18.d 32, u18.e 48, u18.f 64. For example, u18.d with a
     * 33-byte tag throws, while 32 passes. Any other hash type is logged and returns null.
     */
    public final v18 buildHmacParameters() throws GeneralSecurityException {
        Integer keySize = (Integer) this.parent;
        if (keySize != null) {
            if ((Integer) this.evaluator != null) {
                if ((u18) this.bindings != null) {
                    if (((ua) this.locked) != null) {
                        if (keySize < 16) {
                            throw new InvalidAlgorithmParameterException(String.format(
                                    "Invalid key size in bytes %d; must be at least 16 bytes",
                                    this.parent));
                        }
                        Integer tagSize = (Integer) this.evaluator;
                        int tagBytes = tagSize;
                        u18 hashType = (u18) this.bindings;
                        if (tagBytes < 10) {
                            throw new GeneralSecurityException(String.format(
                                    "Invalid tag size in bytes %d; must be at least 10 bytes", tagSize));
                        }
                        if (hashType == u18.b) {
                            if (tagBytes > 20) {
                                throw new GeneralSecurityException(String.format(
                                        "Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", tagSize));
                            }
                        } else if (hashType == u18.c) {
                            if (tagBytes > 28) {
                                throw new GeneralSecurityException(String.format(
                                        "Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", tagSize));
                            }
                        } else if (hashType == u18.d) {
                            if (tagBytes > 32) {
                                throw new GeneralSecurityException(String.format(
                                        "Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", tagSize));
                            }
                        } else if (hashType == u18.e) {
                            if (tagBytes > 48) {
                                throw new GeneralSecurityException(String.format(
                                        "Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", tagSize));
                            }
                        } else {
                            if (hashType != u18.f) {
                                Logger3.error("unknown hash type; must be SHA256, SHA384 or SHA512");
                                return null;
                            }
                            if (tagBytes > 64) {
                                throw new GeneralSecurityException(String.format(
                                        "Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", tagSize));
                            }
                        }
                        return new v18((Integer) this.parent, (Integer) this.evaluator,
                                (ua) this.locked, (u18) this.bindings);
                    }
                    Logger3.error("variant is not set");
                    return null;
                }
                Logger3.error("hash type is not set");
                return null;
            }
            Logger3.error("tag size is not set");
            return null;
        }
        Logger3.error("key size is not set");
        return null;
    }

    /**
     * The unchecked cast to an erased T lets a checked Throwable escape undeclared. The method
     * never returns; its return type only lets callers write "throw sneakyRethrow(e)".
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
