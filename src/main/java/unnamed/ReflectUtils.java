package unnamed;

import kotlin.coroutines.Continuation;
import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AdPlaybackState.AdGroup;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.nio.charset.StandardCharsets;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.concurrent.CancellationException;

import org.chromium.net.impl.ImplVersion;

public abstract class ReflectUtils
{
    public static UiModeManager uiModeManager;

    public static final Object[] emptyObjects;
    public static final byte[] array64 = { '0', '1', '5', '\0' };
    public static final byte[] array128 = { '0', '1', '0', '\0' };
    public static final byte[] array256 = { '0', '0', '9', '\0' };
    public static final byte[] array512 = { '0', '0', '5', '\0' };
    public static final byte[] array1024 = { '0', '0', '1', '\0' };
    public static final byte[] array2048 = { '0', '0', '1', '\0' };
    public static final byte[] array4096 = { '0', '0', '2', '\0' };
    public static final CodecSpec codecInstance = new CodecSpec((byte) 14);
    public static final ParserSpec parserInstance = new ParserSpec((byte) 2);
    public static final Type[] emptyTypes;

    public static final boolean isScopeActive(CoroutineScopeHolder scope) {
        JobHandle job = (JobHandle)scope.context().get(EmptyCoroutineMarker.KEY);
        return job != null ? job.isActive() : true;
    }

    public static boolean isFunctionOfArity(int arity, Object function) {
        int actualArity;
        if (function instanceof FunctionMarker && (actualArity = function instanceof ArityFunction ? ((ArityFunction)function).getArity() : (function instanceof FunctionNoArgs ? 0 : (function instanceof FunctionOneArg ? 1 : (function instanceof SuspendFunction ? 2 : (function instanceof FunctionThreeArgs ? 3 : -1))))) == arity) {
            return true;
        } else {
            return false;
        }
    }

    public static ArrayList newArrayList(Object... elements) {
        Checks.checkNonNegative(elements.length, "arraySize");
        ArrayList list = new ArrayList(SaturatedMath.toIntSaturated(elements.length + 5L + (long)(elements.length / 10)));
        Collections.addAll(list, elements);
        return list;
    }

    public static final ZipEntryRecord readCentralDirectoryEntry(SourceReader source) {
        int signature = source.readIntLe();
        // Central directory file header signature (0x02014b50).
        if (signature == 33639248) {
            source.skip(4L);
            short flagBits = source.readShortLe();
            int flags = flagBits & '\uffff';
            if ((flagBits & 1) != 0) {
                RequestOptions.fail("unsupported zip: general purpose bit flag=" + toHexString(flags));
                return null;
            } else {
                int compressionMethod = source.readShortLe() & '\uffff';
                int dosTime = source.readShortLe() & '\uffff';
                int dosDate = source.readShortLe() & '\uffff';
                long crc = (long)source.readIntLe() & 4294967295L;
                LongHolder compressedSize = new LongHolder();
                compressedSize.value = (long)source.readIntLe() & 4294967295L;
                LongHolder size = new LongHolder();
                size.value = (long)source.readIntLe() & 4294967295L;
                int nameLength = source.readShortLe() & '\uffff';
                int extraLength = source.readShortLe() & '\uffff';
                int commentLength = source.readShortLe() & '\uffff';
                source.skip(8L);
                LongHolder offset = new LongHolder();
                offset.value = (long)source.readIntLe() & 4294967295L;
                String name = source.readUtf8(nameLength);
                if (StringChecks.containsChar(name, '\u0000')) {
                    RequestOptions.fail("bad zip: filename contains 0x00");
                    return null;
                } else {
                    // Each value saturated at 0xffffffff is stored in the zip64 extra field instead.
                    long zip64Size = size.value == 4294967295L ? 8L : 0L;
                    zip64Size += compressedSize.value == 4294967295L ? 8L : 0L;
                    if (offset.value == 4294967295L) {
                        zip64Size += 8L;
                    }

                    kotlin.jvm.internal.Ref.ObjectRef modifiedAt = new kotlin.jvm.internal.Ref.ObjectRef();
                    kotlin.jvm.internal.Ref.ObjectRef accessedAt = new kotlin.jvm.internal.Ref.ObjectRef();
                    kotlin.jvm.internal.Ref.ObjectRef createdAt = new kotlin.jvm.internal.Ref.ObjectRef();
                    BooleanHolder hasZip64Extra = new BooleanHolder();
                    readExtraFields(source, extraLength, new CentralExtraFieldReader(hasZip64Extra, zip64Size, size, source, compressedSize, offset, modifiedAt, accessedAt, createdAt));
                    if (zip64Size > 0L && !hasZip64Extra.value) {
                        RequestOptions.fail("bad zip: zip64 extra required but absent");
                        return null;
                    } else {
                        String comment = source.readUtf8(commentLength);
                        String separator = FilePath.separator;
                        FilePath path = RegularScreenContent.toPath("/").resolve(name);
                        boolean isDirectory = StringSuffixes.endsWith(name, "/", false);
                        return new ZipEntryRecord(path, isDirectory, comment, crc, compressedSize.value, size.value, compressionMethod, offset.value, dosDate, dosTime, (Long)modifiedAt.value, (Long)accessedAt.value, (Long)createdAt.value, 57344);
                    }
                }
            }
        } else {
            MessageErrors.fail("bad zip: expected ", toHexString(33639248), " but was ", toHexString(signature));
            return null;
        }
    }

    public static final void readExtraFields(SourceReader source, int extraSize, SuspendFunction block) {
        ReadBuffer buffer = source.buffer;
        long remaining = extraSize;

        while (remaining != 0L) {
            if (remaining < 4L) {
                RequestOptions.fail("bad zip: truncated header in extra field");
                break;
            }

            int headerId = source.readShortLe() & '\uffff';
            long dataSize = (long)source.readShortLe() & 65535L;
            long afterHeader = remaining - 4L;
            if (afterHeader < dataSize) {
                RequestOptions.fail("bad zip: truncated value in extra field");
                break;
            }

            source.require(dataSize);
            long sizeBefore = buffer.position;
            block.invoke(headerId, dataSize);
            // Whatever the block left unread is skipped.
            long unread = buffer.position + dataSize - sizeBefore;
            if (unread < 0L) {
                RequestOptions.fail(StringConcat.appendInt(headerId, "unsupported zip: too many bytes processed for "));
                break;
            }

            if (unread > 0L) {
                buffer.skip(unread);
            }
            remaining = afterHeader - dataSize;
        }

    }

    public static final ZipEntryRecord readLocalHeader(SourceReader source, ZipEntryRecord centralEntry) {
        int signature = source.readIntLe();
        // Local file header signature (0x04034b50).
        if (signature != 67324752) {
            MessageErrors.fail("bad zip: expected ", toHexString(67324752), " but was ", toHexString(signature));
            return null;
        } else {
            source.skip(2L);
            short flagBits = source.readShortLe();
            int flags = flagBits & '\uffff';
            if ((flagBits & 1) != 0) {
                RequestOptions.fail("unsupported zip: general purpose bit flag=" + toHexString(flags));
            } else {
                source.skip(18L);
                long nameLength = (long)source.readShortLe() & 65535L;
                int extraLength = source.readShortLe() & '\uffff';
                source.skip(nameLength);
                if (centralEntry == null) {
                    source.skip((long)extraLength);
                } else {
                    kotlin.jvm.internal.Ref.ObjectRef extendedModified = new kotlin.jvm.internal.Ref.ObjectRef();
                    kotlin.jvm.internal.Ref.ObjectRef extendedAccessed = new kotlin.jvm.internal.Ref.ObjectRef();
                    kotlin.jvm.internal.Ref.ObjectRef extendedCreated = new kotlin.jvm.internal.Ref.ObjectRef();
                    readExtraFields(source, extraLength, new LocalExtraFieldReader(source, extendedModified, extendedAccessed, extendedCreated));
                    Integer modifiedSeconds = (Integer)extendedModified.value;
                    Integer accessedSeconds = (Integer)extendedAccessed.value;
                    Integer createdSeconds = (Integer)extendedCreated.value;
                    FilePath path = centralEntry.path;
                    boolean isDirectory = centralEntry.isDirectory;
                    String comment = centralEntry.comment;
                    long crc = centralEntry.crc;
                    long compressedSize = centralEntry.compressedSize;
                    long size = centralEntry.size;
                    return new ZipEntryRecord(path, isDirectory, comment, crc, compressedSize, size, centralEntry.compressionMethod, centralEntry.offset, centralEntry.dosDate, centralEntry.dosTime, centralEntry.ntfsModified, centralEntry.ntfsAccessed, centralEntry.ntfsCreated, modifiedSeconds, accessedSeconds, createdSeconds);
                }
            }

            return null;
        }
    }

    public static TextStyle resolveStyle(TextStyle style, String[] styleIds, Map styleMap) {
        TextStyle resolved;
        if (style == null) {
            if (styleIds == null) {
                return null;
            }

            if (styleIds.length == 1) {
                resolved = (TextStyle)styleMap.get(styleIds[0]);
                return resolved;
            }

            if (styleIds.length > 1) {
                TextStyle combined = new TextStyle();

                for(String styleId : styleIds) {
                    combined.inherit((TextStyle)styleMap.get(styleId));
                }

                resolved = combined;
                return resolved;
            }
        } else if (styleIds != null) {
            if (styleIds.length == 1) {
                style.inherit((TextStyle)styleMap.get(styleIds[0]));
            } else if (styleIds.length > 1) {
                for(String styleId : styleIds) {
                    style.inherit((TextStyle)styleMap.get(styleId));
                }
            }
        }

        return style;
    }

    public static List reverse(List list) {
        Object reversed;
        if (list instanceof ErrorCodes) {
            reversed = ((ErrorCodes)list).reversed();
        } else if (list instanceof UnmodifiableListBase) {
            reversed = ((UnmodifiableListBase)list).source;
        } else if (list instanceof RandomAccess) {
            reversed = new ReadOnlyRandomAccessList(list);
        } else {
            reversed = new UnmodifiableListBase(list);
        }

        return (List)reversed;
    }

    public static void throwCastException(Object value, String targetType) {
        String typeName;
        if (value == null) {
            typeName = "null";
        } else {
            typeName = value.getClass().getName();
        }

        ClassCastException exception = new ClassCastException(UrlUtils.concat3(typeName, " cannot be cast to ", targetType));
        StackTraces.sanitize(exception, ReflectUtils.class.getName());
        throw exception;
    }

    public static final Object[] collectionToArray(Collection collection) {
        int size = collection.size();
        Object result;
        if (size == 0) {
            result = emptyObjects;
        } else {
            Iterator iterator = collection.iterator();
            if (!iterator.hasNext()) {
                result = emptyObjects;
            } else {
                Object[] array = new Object[size];
                int index = 0;

                while(true) {
                    int count = index + 1;
                    array[index] = iterator.next();
                    if (count >= array.length) {
                        if (!iterator.hasNext()) {
                            return array;
                        }

                        // Grow by half; on overflow use the largest supported size.
                        int newSize = count * 3 + 1 >>> 1;
                        if (newSize <= count) {
                            newSize = 2147483645;
                            if (count >= 2147483645) {
                                throw new OutOfMemoryError();
                            }
                        }

                        array = Arrays.copyOf(array, newSize);
                    } else if (!iterator.hasNext()) {
                        result = Arrays.copyOf(array, count);
                        break;
                    }

                    index = count;
                }
            }
        }

        return (Object[])result;
    }

    public static final Object[] collectionToTypedArray(Collection collection, Object[] target) {
        int size = collection.size();
        Object[] result;
        if (size == 0) {
            if (target.length > 0) {
                target[0] = null;
            }

            result = target;
        } else {
            Iterator iterator = collection.iterator();
            if (!iterator.hasNext()) {
                if (target.length > 0) {
                    target[0] = null;
                }

                result = target;
            } else {
                Object[] array;
                if (size <= target.length) {
                    array = target;
                } else {
                    Class componentType = target.getClass().getComponentType();
                    Object created = Array.newInstance(componentType, size);
                    array = (Object[])created;
                }

                int index = 0;

                while(true) {
                    int count = index + 1;
                    array[index] = iterator.next();
                    if (count >= array.length) {
                        if (!iterator.hasNext()) {
                            return array;
                        }

                        // Grow by half; on overflow use the largest supported size.
                        int newSize = count * 3 + 1 >>> 1;
                        if (newSize <= count) {
                            newSize = 2147483645;
                            if (count >= 2147483645) {
                                throw new OutOfMemoryError();
                            }
                        }

                        array = Arrays.copyOf(array, newSize);
                    } else if (!iterator.hasNext()) {
                        if (array == target) {
                            target[count] = null;
                            result = target;
                        } else {
                            result = Arrays.copyOf(array, count);
                        }
                        break;
                    }

                    index = count;
                }
            }
        }

        return result;
    }

    public static AbstractList transform(Function4 function, List list) {
        AbstractList transformed;
        if (list instanceof RandomAccess) {
            transformed = new MappedRandomAccessList(function, list);
        } else {
            transformed = new MappedSequentialList(function, list);
        }

        return transformed;
    }

    public int decrementRefCount(RefCounted ref) {
        return RefCounters.COUNT_UPDATER.decrementAndGet(ref);
    }

    static {
        emptyObjects = new Object[0];
        emptyTypes = new Type[0];
    }

    public static Object getFieldValue(Field field, Object target) {
        Object value;
        try {
            value = field.get(target);
        } catch (IllegalAccessException e) {
            ErrorReporter2.report(e);
            value = null;
        }

        return value;
    }

    public static String getGoogleAppId(Context context, String packageName) {
        Preconditions.checkNotNull(context);
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("google_app_id", "string", TextUtils.isEmpty(packageName) ? AppResources.packageNameOf(context) : packageName);
        if (identifier == 0) {
            return null;
        } else {
            String appId;
            try {
                appId = resources.getString(identifier);
            } catch (Resources.NotFoundException e) {
                appId = null;
            }

            return appId;
        }
    }

    public static Type canonicalize(Type type) {
        Object canonical = type;
        if (type instanceof Class) {
            Class rawClass = (Class)type;
            if (rawClass.isArray()) {
                canonical = new ResolvedArrayType(canonicalize(rawClass.getComponentType()));
            }
        } else {
            Object converted;
            if (type instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType)type;
                converted = new ResolvedParameterizedType(parameterized.getOwnerType(), (Class)parameterized.getRawType(), parameterized.getActualTypeArguments());
                canonical = converted;
            } else if (type instanceof GenericArrayType) {
                GenericArrayType arrayType = (GenericArrayType)type;
                converted = new ResolvedArrayType(arrayType.getGenericComponentType());
                canonical = converted;
            } else {
                canonical = type;
                if (type instanceof WildcardType) {
                    WildcardType wildcard = (WildcardType)type;
                    converted = new ResolvedWildcardType(wildcard.getUpperBounds(), wildcard.getLowerBounds());
                    canonical = converted;
                }
            }
        }

        return (Type)canonical;
    }

    public static Class getRawType(Type type) {
        Object rawType;
        if (type instanceof Class) {
            rawType = (Class)type;
        } else {
            if (type instanceof ParameterizedType) {
                return (Class)((ParameterizedType)type).getRawType();
            }

            if (type instanceof GenericArrayType) {
                return Array.newInstance(getRawType(((GenericArrayType)type).getGenericComponentType()), 0).getClass();
            }

            if (type instanceof TypeVariable) {
                return Object.class;
            }

            if (type instanceof WildcardType) {
                return getRawType(((WildcardType)type).getUpperBounds()[0]);
            }

            String typeName;
            if (type == null) {
                typeName = "null";
            } else {
                typeName = type.getClass().getName();
            }

            String typeText = String.valueOf(type);
            int capacity = typeText.length() + 76;
            int length = typeName.length();
            ErrorLog.fail(StringConcat.appendAll(new StringBuilder(capacity + length), "Expected a Class, ParameterizedType, or GenericArrayType, but <", typeText, "> is of type ", typeName));
            rawType = null;
        }

        return (Class)rawType;
    }

    public static String lookupValue(String key, String[] keys, String[] values) {
        int count = Math.min(keys.length, values.length);

        for(int i = 0; i < count; ++i) {
            String candidate = keys[i];
            if (key == null ? candidate == null : key.equals(candidate)) {
                return values[i];
            }
        }

        return null;
    }

    public static boolean typesEqual(Type first, Type second) {
        if (first == second) {
            return true;
        } else if (first instanceof Class) {
            return first.equals(second);
        } else {
            if (first instanceof ParameterizedType) {
                if (!(second instanceof ParameterizedType)) {
                    return false;
                }

                ParameterizedType firstParameterized = (ParameterizedType)first;
                ParameterizedType secondParameterized = (ParameterizedType)second;
                if (Objects.equals(firstParameterized.getOwnerType(), secondParameterized.getOwnerType()) && firstParameterized.getRawType().equals(secondParameterized.getRawType()) && Arrays.equals(firstParameterized.getActualTypeArguments(), secondParameterized.getActualTypeArguments())) {
                    return true;
                }
            } else {
                if (first instanceof GenericArrayType) {
                    if (!(second instanceof GenericArrayType)) {
                        return false;
                    }

                    GenericArrayType firstArray = (GenericArrayType)first;
                    GenericArrayType secondArray = (GenericArrayType)second;
                    return typesEqual(firstArray.getGenericComponentType(), secondArray.getGenericComponentType());
                }

                if (first instanceof WildcardType) {
                    if (!(second instanceof WildcardType)) {
                        return false;
                    }

                    WildcardType firstWildcard = (WildcardType)first;
                    WildcardType secondWildcard = (WildcardType)second;
                    if (Arrays.equals(firstWildcard.getUpperBounds(), secondWildcard.getUpperBounds()) && Arrays.equals(firstWildcard.getLowerBounds(), secondWildcard.getLowerBounds())) {
                        return true;
                    }
                } else if (first instanceof TypeVariable) {
                    if (!(second instanceof TypeVariable)) {
                        return false;
                    }

                    TypeVariable firstVariable = (TypeVariable)first;
                    TypeVariable secondVariable = (TypeVariable)second;
                    if (Objects.equals(firstVariable.getGenericDeclaration(), secondVariable.getGenericDeclaration()) && firstVariable.getName().equals(secondVariable.getName())) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    public static String typeToString(Type type) {
        String text;
        if (type instanceof Class) {
            text = ((Class)type).getName();
        } else {
            text = type.toString();
        }

        return text;
    }

    public static void checkNotPrimitive(Type type) {
        if (type instanceof Class && ((Class)type).isPrimitive()) {
            ErrorLog.fail("Primitive type is not allowed");
        }

    }

    public static Type getGenericSupertype(Type context, Class rawType, Class supertype) {
        if (supertype == rawType) {
            return context;
        }

        if (supertype.isInterface()) {
            Class[] interfaces = rawType.getInterfaces();
            int length = interfaces.length;

            for(int i = 0; i < length; ++i) {
                Class candidate = interfaces[i];
                if (candidate == supertype) {
                    return rawType.getGenericInterfaces()[i];
                }

                if (supertype.isAssignableFrom(candidate)) {
                    return getGenericSupertype(rawType.getGenericInterfaces()[i], interfaces[i], supertype);
                }
            }
        }

        if (!rawType.isInterface()) {
            Class superclass;
            for (; rawType != Object.class; rawType = superclass) {
                superclass = rawType.getSuperclass();
                if (superclass == supertype) {
                    return rawType.getGenericSuperclass();
                }

                if (supertype.isAssignableFrom(superclass)) {
                    return getGenericSupertype(rawType.getGenericSuperclass(), superclass, supertype);
                }
            }
        }

        return supertype;
    }

    public static Type getSupertype(Type context, Class contextRawType, Class supertype) {
        if (context instanceof WildcardType) {
            context = ((WildcardType)context).getUpperBounds()[0];
        }

        if (supertype.isAssignableFrom(contextRawType)) {
            return resolve(context, contextRawType, getGenericSupertype(context, contextRawType, supertype), new HashMap());
        } else {
            String rawName = String.valueOf(contextRawType);
            String supertypeName = supertype.toString();
            int capacity = rawName.length() + 36;
            int length = supertypeName.length();
            ErrorLog.fail(UrlUtils.appendTo(new StringBuilder(capacity + length), rawName, " is not the same as or a subtype of ", supertypeName));
            return null;
        }
    }

    public static Type resolve(Type context, Class contextRawType, Type toResolve, HashMap visitedTypeVariables) {
        TypeVariable resolving = null;
        TypeVariable typeVariable;
        resolveLoop: do {
            boolean isTypeVariable = toResolve instanceof TypeVariable;
            int index = 0;
            if (!isTypeVariable) {
                if (toResolve instanceof Class) {
                    Class arrayClass = (Class)toResolve;
                    if (arrayClass.isArray()) {
                        Class componentType = arrayClass.getComponentType();
                        Type newComponentType = resolve(context, contextRawType, componentType, visitedTypeVariables);
                        if (Objects.equals(componentType, newComponentType)) {
                            toResolve = arrayClass;
                            break;
                        }

                        toResolve = new ResolvedArrayType(newComponentType);
                        break;
                    }
                }

                if (toResolve instanceof GenericArrayType) {
                    GenericArrayType arrayType = (GenericArrayType)toResolve;
                    toResolve = arrayType;
                    Type componentType = arrayType.getGenericComponentType();
                    Type newComponentType = resolve(context, contextRawType, componentType, visitedTypeVariables);
                    if (!Objects.equals(componentType, newComponentType)) {
                        toResolve = new ResolvedArrayType(newComponentType);
                    }
                } else if (toResolve instanceof ParameterizedType) {
                    ParameterizedType original = (ParameterizedType)toResolve;
                    toResolve = original;
                    Type ownerType = original.getOwnerType();
                    Type newOwnerType = resolve(context, contextRawType, ownerType, visitedTypeVariables);
                    boolean ownerUnchanged = Objects.equals(newOwnerType, ownerType);
                    Type[] args = original.getActualTypeArguments();
                    int length = args.length;
                    boolean changed = false;
                    for (; index < length; index++) {
                        Type resolvedArg = resolve(context, contextRawType, args[index], visitedTypeVariables);
                        if (!Objects.equals(resolvedArg, args[index])) {
                            // Copy the arguments only once, on the first change.
                            if (!changed) {
                                args = (Type[])args.clone();
                            }

                            args[index] = resolvedArg;
                            changed = true;
                        }
                    }

                    if (!ownerUnchanged || changed) {
                        Class rawType = (Class)original.getRawType();
                        toResolve = new ResolvedParameterizedType(newOwnerType, rawType, args);
                    }
                } else if (toResolve instanceof WildcardType) {
                    WildcardType wildcard = (WildcardType)toResolve;
                    toResolve = wildcard;
                    Type[] lowerBounds = wildcard.getLowerBounds();
                    Type[] upperBounds = wildcard.getUpperBounds();
                    if (lowerBounds.length == 1) {
                        Type lowerBound = resolve(context, contextRawType, lowerBounds[0], visitedTypeVariables);
                        if (lowerBound != lowerBounds[0]) {
                            Type[] bounds = lowerBound instanceof WildcardType ? ((WildcardType)lowerBound).getLowerBounds() : new Type[]{lowerBound};
                            toResolve = new ResolvedWildcardType(new Type[]{Object.class}, bounds);
                        }
                    } else if (upperBounds.length == 1) {
                        Type upperBound = resolve(context, contextRawType, upperBounds[0], visitedTypeVariables);
                        if (upperBound != upperBounds[0]) {
                            Type[] bounds = upperBound instanceof WildcardType ? ((WildcardType)upperBound).getUpperBounds() : new Type[]{upperBound};
                            toResolve = new ResolvedWildcardType(bounds, emptyTypes);
                        }
                    }
                }
                break;
            }

            typeVariable = (TypeVariable)toResolve;
            Type previous = (Type)visitedTypeVariables.get(typeVariable);
            // void.class marks a type variable that is still being resolved.
            Class<Void> voidType = void.class;
            if (previous != null) {
                if (previous == voidType) {
                    return toResolve;
                }

                return previous;
            }

            visitedTypeVariables.put(typeVariable, voidType);
            if (resolving == null) {
                resolving = typeVariable;
            }

            GenericDeclaration declaredBy = typeVariable.getGenericDeclaration();
            Class declaringClass;
            if (declaredBy instanceof Class) {
                declaringClass = (Class)declaredBy;
            } else {
                declaringClass = null;
            }

            if (declaringClass != null) {
                Type declaringType = getGenericSupertype(context, contextRawType, declaringClass);
                if (declaringType instanceof ParameterizedType) {
                    TypeVariable[] typeParameters = declaringClass.getTypeParameters();
                    int length = typeParameters.length;
                    for (; index < length; index++) {
                        if (typeVariable.equals(typeParameters[index])) {
                            toResolve = ((ParameterizedType)declaringType).getActualTypeArguments()[index];
                            continue resolveLoop;
                        }
                    }

                    Logger2.throwIllegalArgument();
                    return null;
                }
            }

            toResolve = typeVariable;
        } while (toResolve != typeVariable);

        if (resolving != null) {
            visitedTypeVariables.put(resolving, toResolve);
        }

        return toResolve;
    }

    public static final SimpleScope newScope(ScopeContext context) {
        return new SimpleScope(context.get(EmptyCoroutineMarker.KEY) == null ? context.plus(new RootJob()) : context);
    }

    public static int outcomeCode(LoadOutcome outcome) {
        if (outcome instanceof ads_mobile_sdk.xu0) {
            return 1;
        }

        if (outcome instanceof ads_mobile_sdk.yu0) {
            return 3;
        }

        if (outcome instanceof ads_mobile_sdk.qu0) {
            return ((ads_mobile_sdk.qu0)outcome).c instanceof CancellationException ? 5 : 6;
        }

        if (outcome instanceof ads_mobile_sdk.su0) {
            int code = ((ads_mobile_sdk.su0)outcome).c.R();
            if (code == 7) {
                return 4;
            }

            if (code == 3) {
                return 2;
            }
        }

        return 7;
    }

    public static ads_mobile_sdk.ug2 parsePrewarmConfig(JsonObject config) {
        String extraParamsJson = ads_mobile_sdk.d62.a(config, "extra_query_params", "{}");
        Map extraParams;
        try {
            Object parsed = new JsonReaderFacade().parse(extraParamsJson, TypeToken.get(JsonObject.class));
            JsonObject parsedMap = (JsonObject)parsed;
            extraParams = new LinkedHashMap<>();
            Iterator iterator = ((EntrySetView)parsedMap.asMap().entrySet()).iterator();
            while (((TreeIteratorBase)iterator).hasNext()) {
                Map.Entry entry = ((EntryIterator)iterator).nextEntry();
                String key = (String)entry.getKey();
                JsonValue value = (JsonValue)entry.getValue();
                String stringValue = value.getAsString();
                extraParams.put(key, stringValue);
            }
        } catch (Exception e) {
            ArrayList messages = UrlUtils.errorInfo(e).messages;
            String message = e.getMessage();
            messages.add(message == null ? e.getClass().getName() : message);
            extraParams = null;
        }

        Map queryParams = extraParams == null ? EmptyMapHolder.EMPTY : extraParams;
        return new ads_mobile_sdk.ug2(ads_mobile_sdk.d62.a(config, "enable_prewarming", false), ads_mobile_sdk.d62.a(config, "prefetch_url", ""), ads_mobile_sdk.d62.a(config, "skip_offline_notification_flow", false), ads_mobile_sdk.d62.a(config, "enable_hsdp_service", false), ads_mobile_sdk.d62.a(config, "target_package", ""), ads_mobile_sdk.d62.a(config, "hsdp_invocation_callback_bitmask", 0), ads_mobile_sdk.d62.a(config, "referrer", ""), queryParams);
    }

    public static AdPlaybackState addAdGroup(AdPlaybackState state, long fromPositionUs, long contentResumeOffsetUs, long... adDurationsUs) {
        long insertionPositionUs = toMediaPeriodPositionForContent(fromPositionUs, -1, state);
        int insertionIndex;
        for (insertionIndex = state.removedAdGroupCount; insertionIndex < state.adGroupCount && state.getAdGroup(insertionIndex).timeUs != Long.MIN_VALUE && state.getAdGroup(insertionIndex).timeUs <= insertionPositionUs; insertionIndex++) {}

        AdPlaybackState updated = state.withNewAdGroup(insertionIndex, insertionPositionUs).withIsServerSideInserted(insertionIndex).withAdCount(insertionIndex, adDurationsUs.length).withAdDurationsUs(insertionIndex, adDurationsUs).withContentResumeOffsetUs(insertionIndex, contentResumeOffsetUs);

        // Leading ads without duration are marked as skipped.
        for(int i = 0; i < adDurationsUs.length && adDurationsUs[i] == 0L; ++i) {
            updated = updated.withSkippedAd(insertionIndex, i);
        }

        // Later ad groups are shifted by the inserted duration minus the resume offset.
        long offsetUs = -ArrayUtil.sum(adDurationsUs) + contentResumeOffsetUs;
        insertionIndex++;

        for (; insertionIndex < updated.adGroupCount; insertionIndex++) {
            long timeUs = updated.getAdGroup(insertionIndex).timeUs;
            if (timeUs != Long.MIN_VALUE) {
                int groupIndex = insertionIndex - updated.removedAdGroupCount;
                AdGroup[] groups = updated.adGroups;
                AdGroup[] newGroups = (AdGroup[])ArrayUtil.copyOf(groups, groups.length);
                AdGroup group = groups[groupIndex];
                newGroups[groupIndex] = new AdGroup(timeUs + offsetUs, group.count, group.originalCount, group.states, group.mediaItems, group.durationsUs, group.contentResumeOffsetUs, group.isServerSideInserted, group.ids, group.isPlaceholder, group.metadata);
                updated = new AdPlaybackState(updated.adsId, newGroups, updated.adResumePositionUs, updated.contentDurationUs, updated.removedAdGroupCount);
            }
        }

        return updated;
    }

    public static void applyFeatureFlag(String flagName, FlagValue flagValue, HashMap overrides) {
        CategoryInfo info;
        if (!flagName.startsWith("ChromiumBaseFeature_")) {
            info = null;
        } else {
            String featureSpec = flagName.substring(20);
            info = new CategoryInfo((byte)0);
            int paramIndex = featureSpec.indexOf("_PARAM_");
            if (paramIndex < 0) {
                info.featureName = featureSpec;
            } else {
                info.featureName = featureSpec.substring(0, paramIndex);
                paramIndex += 7;
                info.paramName = featureSpec.substring(paramIndex);
            }
        }

        if (info == null) {
            return;
        }

        MessageBuilder builder = (FeatureOverrideBuilder)overrides.get(info.featureName);
        if (builder == null) {
            builder = FeatureOverride.newBuilder();
            overrides.put(info.featureName, builder);
        }

        String paramName = info.paramName;
        if (paramName == null) {
            int type = flagValue.type();
            if (type == 1) {
                boolean enabled = flagValue.booleanValue();
                builder.ensureMutable();
                ((FeatureOverride)builder.message).setEnabled(enabled);
                return;
            }

            ErrorLog.fail(UrlUtils.concat3("HTTP flag has type ", FlagTypes.describe(type), ", but only boolean flags are supported as base::Feature overrides"));
            return;
        }

        int type = flagValue.type();
        Serializable value = flagValue.value;
        int typeOrdinal = ViewUtils.ordinalOf(type);
        ByteBlock paramValue;
        if (typeOrdinal != 0) {
            if (typeOrdinal != 1) {
                if (typeOrdinal != 2) {
                    if (typeOrdinal != 3) {
                        if (typeOrdinal != 4) {
                            FlagErrors.fail(UrlUtils.concat4("Unsupported HTTP flag value type for base::Feature param `", paramName, "`: ", FlagTypes.describe(type)));
                            return;
                        }

                        flagValue.requireType(5);
                        paramValue = (ByteBlock)value;
                    } else {
                        flagValue.requireType(4);
                        paramValue = new ByteBlock(((String)value).getBytes(StandardCharsets.UTF_8));
                    }
                } else {
                    flagValue.requireType(3);
                    paramValue = new ByteBlock(Float.toString(((Float)value).floatValue()).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                flagValue.requireType(2);
                paramValue = new ByteBlock(Long.toString(((Long)value).longValue(), 10).getBytes(StandardCharsets.UTF_8));
            }
        } else {
            String text;
            if (flagValue.booleanValue()) {
                text = "true";
            } else {
                text = "false";
            }

            paramValue = new ByteBlock(text.getBytes(StandardCharsets.UTF_8));
        }

        builder.ensureMutable();
        ((FeatureOverride)builder.message).mutableParams().put(paramName, paramValue);
    }

    public static List asMutableList(Object value) {
        if (value instanceof RangeIteratorMarker && !(value instanceof MutableListMarker)) {
            throwCastException(value, "kotlin.collections.MutableList");
        }

        try {
            return (List)value;
        } catch (ClassCastException e) {
            StackTraces.sanitize(e, ReflectUtils.class.getName());
            throw e;
        }
    }

    public static void checkFunctionArity(int arity, Object function) {
        if (function != null && !isFunctionOfArity(arity, function)) {
            throwCastException(function, "kotlin.jvm.functions.Function" + arity);
        }

    }

    public static final LinkedHashMap buildEntryIndex(ArrayList entries) {
        String separator = FilePath.separator;
        KeyValuePair[] pairs = new KeyValuePair[1];
        FilePath root = RegularScreenContent.toPath("/");
        ZipEntryRecord rootEntry = new ZipEntryRecord(root, true, null, 0L, 0L, 0L, 0, 0L, 0, 0, null, null, null, 65532);
        pairs[0] = new KeyValuePair(root, rootEntry);
        LinkedHashMap index = MapBuilders.linkedMapOf(pairs);

        for(ZipEntryRecord entry : (List<ZipEntryRecord>)CollectionSorting.sortedWith(entries, new MultiTypeComparator((byte) 17))) {
            if ((ZipEntryRecord)index.put(entry.path, entry) == null) {
                // Link the new entry to its parent, creating missing directory entries on the way.
                while (true) {
                    FilePath childPath = entry.path;
                    FilePath parentPath = childPath.parent();
                    if (parentPath == null) {
                        break;
                    }

                    ZipEntryRecord parentEntry = (ZipEntryRecord)index.get(parentPath);
                    if (parentEntry != null) {
                        parentEntry.children.add(childPath);
                        break;
                    }

                    entry = new ZipEntryRecord(parentPath, true, null, 0L, 0L, 0L, 0, 0L, 0, 0, null, null, null, 65532);
                    index.put(parentPath, entry);
                    entry.children.add(childPath);
                }
            }
        }

        return index;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length << 1);

        for(int i = 0; i < bytes.length; ++i) {
            builder.append(String.format("%02x", bytes[i]));
        }

        return builder.toString();
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            ErrorLog.fail(message);
        }

    }

    public static void checkNonNegativeIndex(int value) {
        if (value < 0) {
            Policy.throwIllegalArgument();
        }

    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            Logger2.throwNull(name);
        }

    }

    public static long[] toLongArray(Serializable serializable) {
        long[] values;
        if (serializable instanceof int[]) {
            int[] ints = (int[])serializable;
            values = new long[ints.length];

            for(int i = 0; i < ints.length; ++i) {
                values[i] = (long)ints[i];
            }
        } else if (serializable instanceof long[]) {
            values = (long[])serializable;
        } else {
            values = null;
        }

        return values;
    }

    public static final Object runInScope(SuspendFunction block, Continuation continuation) {
        ScopedCoroutine coroutine = new ScopedCoroutine(continuation, continuation.getContext());
        return CoroutineStarts.startUndispatched(coroutine, coroutine, block);
    }

    public static int getAdCount(AdPlaybackState state, int adGroupIndex) {
        int count = state.getAdGroup(adGroupIndex).count;
        if (count == -1) {
            count = 0;
        }

        return count;
    }

    public static final String toHexString(int value) {
        RadixChecks.check(16);
        String digits = Integer.toString(value, 16);
        return "0x".concat(digits);
    }

    public static VorbisComment createTelemetryLogger(Context context, EngineConfig source) {
        String cronetVersion = ImplVersion.getCronetVersion();
        boolean defaultEnabled = source == EngineConfig.CRONET_SOURCE_PLATFORM || source == EngineConfig.CRONET_SOURCE_PLAY_SERVICES;
        return CronetLoggers.create(context, cronetVersion, false, ParcelReader.from(context).getBoolean("android.net.http.EnableTelemetry", defaultEnabled));
    }

    public static long toMediaPeriodPosition(long positionUs, PlaybackPosition position, AdPlaybackState state) {
        return position.isValid() ? toMediaPeriodPositionForAd(position.group, position.index, positionUs, state) : toMediaPeriodPositionForContent(positionUs, position.sequence, state);
    }

    public static long toMediaPeriodPositionForAd(int adGroupIndex, int adIndexInGroup, long positionUs, AdPlaybackState state) {
        AdGroup currentGroup = state.getAdGroup(adGroupIndex);
        long periodPositionUs = positionUs - currentGroup.timeUs;
        int groupIndex = state.removedAdGroupCount;
        int adIndex;
        while (true) {
            adIndex = 0;
            if (groupIndex >= adGroupIndex) {
                break;
            }

            AdGroup group = state.getAdGroup(groupIndex);
            for (; adIndex < getAdCount(state, groupIndex); adIndex++) {
                periodPositionUs -= group.durationsUs[adIndex];
            }

            periodPositionUs += group.contentResumeOffsetUs;
            groupIndex++;
        }

        if (adIndexInGroup < getAdCount(state, adGroupIndex)) {
            for (; adIndex < adIndexInGroup; adIndex++) {
                periodPositionUs -= currentGroup.durationsUs[adIndex];
            }
        }

        return periodPositionUs;
    }

    public static long toMediaPeriodPositionForContent(long positionUs, int nextAdGroupIndex, AdPlaybackState state) {
        if (nextAdGroupIndex == -1) {
            nextAdGroupIndex = state.adGroupCount;
        }

        int groupIndex = state.removedAdGroupCount;
        long totalAdDurationUs = 0L;
        for (; groupIndex < nextAdGroupIndex; groupIndex++) {
            AdGroup group = state.getAdGroup(groupIndex);
            long timeUs = group.timeUs;
            if (timeUs == Long.MIN_VALUE || timeUs > positionUs - totalAdDurationUs) {
                break;
            }

            for (int adIndex = 0; adIndex < getAdCount(state, groupIndex); adIndex++) {
                totalAdDurationUs += group.durationsUs[adIndex];
            }

            long resumeOffsetUs = group.contentResumeOffsetUs;
            totalAdDurationUs -= resumeOffsetUs;
            long groupTimeUs = group.timeUs;
            long periodPositionUs = positionUs - totalAdDurationUs;
            if (resumeOffsetUs + groupTimeUs > periodPositionUs) {
                return Math.max(groupTimeUs, periodPositionUs);
            }
        }

        return positionUs - totalAdDurationUs;
    }

    public static Intent getParentActivityIntent(androidx.appcompat.app.AppCompatActivity activity) {
        Intent parentIntent = activity.getParentActivityIntent();
        if (parentIntent != null) {
            return parentIntent;
        } else {
            String parentName;
            try {
                parentName = getParentActivityName(activity, activity.getComponentName());
            } catch (PackageManager.NameNotFoundException e) {
                ErrorReporter2.report(e);
                return null;
            }

            if (parentName == null) {
                return null;
            } else {
                ComponentName target = new ComponentName(activity, parentName);
                try {
                    if (getParentActivityName(activity, target) == null) {
                        parentIntent = Intent.makeMainActivity(target);
                    } else {
                        parentIntent = new Intent().setComponent(target);
                    }

                    return parentIntent;
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentName + "' in manifest");
                    return null;
                }
            }
        }
    }

    public static Intent getParentActivityIntentFor(androidx.appcompat.app.AppCompatActivity activity, ComponentName component) throws PackageManager.NameNotFoundException {
        String parentName = getParentActivityName(activity, component);
        if (parentName == null) {
            return null;
        }

        ComponentName target = new ComponentName(component.getPackageName(), parentName);
        return getParentActivityName(activity, target) == null ? Intent.makeMainActivity(target) : (new Intent()).setComponent(target);
    }

    public static String getParentActivityName(Context context, ComponentName component) throws PackageManager.NameNotFoundException {
        ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(component, Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072);
        String parentActivityName = activityInfo.parentActivityName;
        if (parentActivityName != null) {
            return parentActivityName;
        } else {
            BaseBundle metaData = activityInfo.metaData;
            if (metaData == null) {
                return null;
            } else {
                String declaredParent = metaData.getString("android.support.PARENT_ACTIVITY");
                if (declaredParent == null) {
                    return null;
                } else if (declaredParent.charAt(0) == '.') {
                    // A leading dot means the name is relative to the application package.
                    return context.getPackageName() + declaredParent;
                } else {
                    return declaredParent;
                }
            }
        }
    }

    public static long toStreamPosition(long positionUs, PlaybackPosition position, AdPlaybackState state) {
        return position.isValid() ? toStreamPositionForAd(position.group, position.index, positionUs, state) : toStreamPositionForContent(positionUs, position.sequence, state);
    }

    public static long toStreamPositionForAd(int adGroupIndex, int adIndexInGroup, long positionUs, AdPlaybackState state) {
        AdGroup currentGroup = state.getAdGroup(adGroupIndex);
        long streamPositionUs = positionUs + currentGroup.timeUs;
        int groupIndex = state.removedAdGroupCount;
        int adIndex;
        while (true) {
            adIndex = 0;
            if (groupIndex >= adGroupIndex) {
                break;
            }

            AdGroup group = state.getAdGroup(groupIndex);
            for (; adIndex < getAdCount(state, groupIndex); adIndex++) {
                streamPositionUs += group.durationsUs[adIndex];
            }

            streamPositionUs -= group.contentResumeOffsetUs;
            groupIndex++;
        }

        if (adIndexInGroup < getAdCount(state, adGroupIndex)) {
            for (; adIndex < adIndexInGroup; adIndex++) {
                streamPositionUs += currentGroup.durationsUs[adIndex];
            }
        }

        return streamPositionUs;
    }

    public static long toStreamPositionForContent(long positionUs, int nextAdGroupIndex, AdPlaybackState state) {
        if (nextAdGroupIndex == -1) {
            nextAdGroupIndex = state.adGroupCount;
        }

        int groupIndex = state.removedAdGroupCount;
        long totalAdDurationUs = 0L;
        for (; groupIndex < nextAdGroupIndex; groupIndex++) {
            AdGroup group = state.getAdGroup(groupIndex);
            long timeUs = group.timeUs;
            if (timeUs == Long.MIN_VALUE || timeUs > positionUs) {
                break;
            }

            long groupStreamTimeUs = timeUs + totalAdDurationUs;
            for (int adIndex = 0; adIndex < getAdCount(state, groupIndex); adIndex++) {
                totalAdDurationUs += group.durationsUs[adIndex];
            }

            long resumeOffsetUs = group.contentResumeOffsetUs;
            totalAdDurationUs -= resumeOffsetUs;
            if (group.timeUs + resumeOffsetUs > positionUs) {
                return Math.max(groupStreamTimeUs, positionUs + totalAdDurationUs);
            }
        }

        return positionUs + totalAdDurationUs;
    }
}
