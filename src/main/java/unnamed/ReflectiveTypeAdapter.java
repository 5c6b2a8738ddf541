/*
 * Reads and writes objects through reflection over a set of bound fields, using Gson's stream
 * reader. read creates an instance with createInstance, looks each JSON member name up in
 * boundFields.a, sets the matching field and passes the result through postProcess. write emits
 * one object by handing each BoundField in the list boundFields.b the writer and the object.
 * Subclasses supply createInstance and may override readField and postProcess.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public abstract class ReflectiveTypeAdapter extends ob8 {
    public final yi8 boundFields;

    public ReflectiveTypeAdapter(yi8 boundFields) {
        this.boundFields = boundFields;
    }

    public abstract Object createInstance();

    public void readField(Object target, JsonReader jsonReader, BoundField boundField) throws IllegalAccessException {
        // The field's own adapter reads the value first, so the reader has moved past it even when
        // the value is not assigned.
        Object value = boundField.g.read(jsonReader);
        if (value != null || !boundField.h) {
            boolean checkAccess = boundField.d;
            Field field = boundField.b;
            if (checkAccess) {
                aj8.a(target, field);
            } else if (boundField.i) {
                throw new ka8("Cannot set value of 'static final' " + f26.b(field, false), (byte) 21);
            }
            field.set(target, value);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) {
        if (jsonReader.O() == 9) {
            jsonReader.F();
            return null;
        }
        // The instance is created before any member is read, so createInstance cannot depend on
        // the JSON.
        Object instance = createInstance();
        Map map = this.boundFields.a;
        try {
            jsonReader.z();
            while (jsonReader.B()) {
                // Lookup is by exact member name; a name that appears twice is set twice, and the
                // later value wins.
                BoundField boundField = (BoundField) map.get(jsonReader.C());
                if (boundField != null) {
                    readField(instance, jsonReader, boundField);
                } else {
                    // Names with no bound field take this branch and leave the instance untouched.
                    jsonReader.K();
                }
            }
        } catch (IllegalAccessException e) {
            nj0 helper = f26.a;
            Logger3.reportUnexpected("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
            // After an IllegalAccessException the error is reported and read returns null instead
            // of a partly filled object.
            return null;
        } catch (IllegalStateException e2) {
            // IllegalStateException from the reader is rethrown wrapped in ka8.
            throw new ka8(e2, (byte) 21);
        }
        jsonReader.A();
        // postProcess returns the instance unchanged unless a subclass overrides it.
        return postProcess(instance);
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) {
        if (obj == null) {
            jsonWriter.B();
            return;
        }
        jsonWriter.o();
        try {
            // Fields are written in the order of the list boundFields.b.
            for (BoundField boundField : (List<BoundField>) this.boundFields.b) {
                boundField.a(jsonWriter, obj);
            }
            jsonWriter.p();
        } catch (IllegalAccessException e) {
            nj0 helper = f26.a;
            Logger3.reportUnexpected("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
        }
    }

    public Object postProcess(Object obj) {
        return obj;
    }
}
