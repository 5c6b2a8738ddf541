package unnamed;

import app.zaldero.com.Views.DeviceManagementActivity;

import com.android.volley.Response;
import com.google.gson.JsonIOException;
import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

/**
 * One object for several small roles, chosen by kind:
 * 7 Gson's creator through a type's no-argument constructor (owner the Constructor);
 * 8 Gson's last-resort creator that allocates an instance without running a constructor (owner
 * the Class);
 * 11 the device list's host: a change of the checked devices updates the screen's action button
 * (owner the DeviceManagementActivity);
 * 23 the answer of the favourites migration request (owner the MigrationCallback);
 * 24 the answer of the library request (owner the ControllerService of the pull).
 */
public final class ManifestCallback implements ObjectCreator, DeviceListHost, Response.Listener<JSONObject> {
    public final Object owner;
    public final byte kind;

    public ManifestCallback(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object construct() {
        if (this.kind == 7) {
            Constructor constructor = (Constructor) this.owner;
            try {
                return constructor.newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException("Failed to invoke constructor '" + constructor + "' with no args", e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Failed to invoke constructor '" + constructor + "' with no args", e.getCause());
            } catch (IllegalAccessException e) {
                throw new JsonIOException("Unexpected IllegalAccessException occurred (Gson 2.10.1).", e);
            }
        }
        Class type = (Class) this.owner;
        try {
            return UnsafeAllocator.INSTANCE.newInstance(type);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + type + ". Registering an InstanceCreator or a"
                    + " TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }

    @Override
    public final void onSelectionChanged() {
        ((DeviceManagementActivity) this.owner).updateActionButton();
    }

    @Override
    public final void onResponse(JSONObject response) {
        if (this.kind == 23) {
            ((MigrationCallback) this.owner).onSuccess(response);
            return;
        }
        ((ControllerService) this.owner).onSuccess(response);
    }
}
