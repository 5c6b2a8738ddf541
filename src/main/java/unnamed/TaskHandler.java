package unnamed;

import androidx.media3.common.Format;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Surface;

import androidx.fragment.app.Fragment;

import app.zaldero.com.R;
import app.zaldero.com.Views.ProfileActivity;
import app.zaldero.com.Views.VipPlusActivity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public final class TaskHandler implements BooleanCallback, Dispatchable, Callback3, ControllerTask, ValueConsumer, DatabaseFunction, ClientCallbacks, FutureCallable, OnCompleteListener, Continuation, GuardedOperation, CompletionListener, TrackNameSource, FormatScorer {
    public final Object extra;
    public final Object ref;
    public final byte tag;

    public TaskHandler(Object obj, Object obj2, byte b) {
        this.tag = b;
        this.ref = obj;
        this.extra = obj2;
    }

    @Override
    public final void launchVipIfMatch(boolean z) {
        Fragment fragment = (HomeFragment) this.ref;
        String str = (String) this.extra;
        if (z && fragment.isAdded()) {
            Context context = fragment.getContext();
            if (context != null) {
                if (TextUtils.equals(str, AccessChecker.currentId(context))) {
                    fragment.startActivity(new Intent(context, VipPlusActivity.class));
                }
            }
        }
    }

    public TaskHandler(HomeFragment homeFragment, JSONObject jSONObject, ChannelAdapter2[] channelAdapter2Arr) {
        this.tag = 16;
        this.ref = homeFragment;
        this.extra = channelAdapter2Arr;
    }

    @Override
    public final void accept(Object obj) {
        byte b = this.tag;
        Object obj2 = this.extra;
        Object obj3 = this.ref;
        switch (b) {
            case 9:
                PlayerBridge bridge = (PlayerBridge) obj3;
                TrackParams params = (TrackParams) obj2;
                PlayerControl player = (PlayerControl) obj;
                FrozenMap overrides = params.overrides;
                if (!overrides.isEmpty()) {
                    TrackParamsBuilder paramsBuilder = params.edit().newBuilder();
                    Iterator iterator = overrides.valueView().iterate();
                    while (iterator.hasNext()) {
                        TrackOverride override = (TrackOverride) iterator.next();
                        GroupInfo group = override.group;
                        GroupInfo current = (GroupInfo) bridge.session.groupsById.get(group.id);
                        if (current == null) {
                            paramsBuilder.addOverride(override);
                        } else if (override.group.kind == current.kind) {
                            paramsBuilder.addOverride(new TrackOverride(current, override.tracks));
                        } else {
                            paramsBuilder.addOverride(override);
                        }
                    }
                    params = paramsBuilder.build();
                }
                player.setTrackParams(params);
                break;
            case 10:
                PlayerBridge controlBridge = (PlayerBridge) obj3;
                Envelope envelope = (Envelope) obj2;
                PlayerControl controlTarget = (PlayerControl) obj;
                ClientInterface client = (ClientInterface) controlBridge.clientRef.get();
                if (client != null && !client.isClosed()) {
                    client.deliver(envelope, false);
                    break;
                }
                break;
            case 11:
                PlayerBridge surfaceBridge = (PlayerBridge) obj3;
                Surface surface = (Surface) obj2;
                PlayerControl surfaceTarget = (PlayerControl) obj;
                ((ClientInterface) surfaceBridge.clientRef.get()).getClass();
                if (surface == null) {
                    surfaceTarget.setVideoSurfaceHolder(null);
                    surfaceBridge.surfaceHolder = null;
                    break;
                } else {
                    SurfaceHolderAdapter holder = new SurfaceHolderAdapter(surface);
                    surfaceBridge.surfaceHolder = holder;
                    surfaceTarget.setVideoSurfaceHolder(holder);
                    break;
                }
            case 14:
                RadioLoadCallback radioLoadCallback = (RadioLoadCallback) obj3;
                LoadInfo loadInfo = (LoadInfo) obj2;
                PeriodKey periodKey = (PeriodKey) radioLoadCallback.payload;
                ((MediaEventListener) obj).onEvent(radioLoadCallback.slot, periodKey, loadInfo);
                break;
            default:
                SubtitleOutput output = (SubtitleOutput) obj3;
                AtomicLong atomicLong = (AtomicLong) obj2;
                TimedCues timedCues = (TimedCues) obj;
                long j = timedCues.timeUs;
                Defaults defaults = timedCues.defaults;
                EncodedSample sample = new EncodedSample(j, CueSerializer.encode(timedCues.content, defaults));
                output.samples.add(sample);
                long j2 = timedCues.endTimeUs;
                if (j2 != -9223372036854775807L) {
                    long j3 = atomicLong.get();
                    if (j3 == -9223372036854775807L) {
                        j3 = j2;
                    } else {
                        j3 = Math.max(j3, j2);
                    }
                    atomicLong.set(j3);
                }
                long j4 = output.cutoffUs;
                if (j4 == -9223372036854775807L || j2 >= j4) {
                    output.emit(sample);
                    break;
                }
                break;
        }
    }

    @Override
    public final Object apply(Object obj) {
        EventStore store = (EventStore) this.ref;
        TransportKey transportKey = (TransportKey) this.extra;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        StoreConfig config = store.config;
        ArrayList events = store.loadEvents(sQLiteDatabase, transportKey, config.batchSize);
        EventPriority[] values = EventPriority.values();
        int length = values.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            EventPriority priority = values[i];
            int i2 = config.batchSize;
            if (priority != transportKey.priority) {
                int size = i2 - events.size();
                if (size <= 0) {
                    break;
                }
                TransportKeyBuilder builder = TransportKey.builder();
                builder.setBackendName(transportKey.backendName);
                if (priority == null) {
                    Check.reportNull("Null priority");
                    return null;
                }
                builder.priority = priority;
                builder.extras = transportKey.extras;
                TransportKey key = builder.build();
                events.addAll(store.loadEvents(sQLiteDatabase, key, size));
            }
            i++;
        }
        HashMap hashMap = new HashMap();
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i3 = 0; i3 < events.size(); i3++) {
            sb.append(((StoredEvent) events.get(i3)).id);
            if (i3 < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor rawQuery = sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (rawQuery.moveToNext()) {
                long j = rawQuery.getLong(0);
                Set set = (Set) hashMap.get(Long.valueOf(j));
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(Long.valueOf(j), set);
                }
                set.add(new MetadataEntry(rawQuery.getString(1), rawQuery.getString(2)));
            }
        } finally {
            rawQuery.close();
        }
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent storedEvent = (StoredEvent) listIterator.next();
            long j2 = storedEvent.id;
            if (hashMap.containsKey(Long.valueOf(j2))) {
                EventRecordBuilder recordBuilder = storedEvent.record.toBuilder();
                for (MetadataEntry entry : (Set<MetadataEntry>) hashMap.get(Long.valueOf(j2))) {
                    recordBuilder.addMetadata(entry.name, entry.value);
                }
                listIterator.set(new StoredEvent(j2, storedEvent.transportKey, recordBuilder.build()));
            }
        }
        return events;
    }

    @Override
    public final void sendTo(SessionBinder binder, int i) throws RemoteException {
        int i2 = this.tag;
        Object obj = this.extra;
        ControllerImpl controller = (ControllerImpl) this.ref;
        switch (i2) {
            case 1:
                binder.sendSurface(controller.stub, i, (Surface) obj);
                return;
            case 2:
                binder.sendTrackParams(controller.stub, i, ((TrackParams) obj).toBundle());
                return;
            case 3:
                binder.sendItem(controller.stub, i, ((Request2) obj).toBundle(controller.controllerVersion()));
                return;
            default:
                PlaybackSpeed speed = (PlaybackSpeed) obj;
                ControllerStub stub = controller.stub;
                Bundle bundle = new Bundle();
                bundle.putFloat(PlaybackSpeed.KEY_SPEED, speed.speed);
                bundle.putFloat(PlaybackSpeed.KEY_PITCH, speed.pitch);
                binder.sendSpeed(stub, i, bundle);
                return;
        }
    }

    public final Object primitiveFor(KeyHandle handle) throws GeneralSecurityException {
        PrimitiveRegistry registry = (PrimitiveRegistry) this.ref;
        KeyKind keyKind = (KeyKind) this.extra;
        KeyMaterial material = handle.material;
        Class cls;
        switch (keyKind.variant) {
            case 0:
                cls = CipherPrimitive.class;
                break;
            case 1:
                cls = FixedCipherPrimitive.class;
                break;
            case 2:
                cls = HybridPrimitive.class;
                break;
            case 3:
                cls = MacPrimitive.class;
                break;
            case 4:
                cls = SignerPrimitive.class;
                break;
            default:
                cls = VerifierPrimitive.class;
                break;
        }
        return registry.getPrimitive(material, cls);
    }

    @Override
    public final FutureValue call() {
        return ((AccessibilityHost) this.ref).load((SessionHandle) this.extra);
    }

    @Override
    public final String trackName(Format format) {
        TrackMenu.Host host = (TrackMenu.Host) this.ref;
        Headers headers = (Headers) this.extra;
        boolean contains = host.vipFormats.contains(format);
        String str;
        if (!contains) {
            int mode = LabelSettings.mode;
            int i = format.width;
            int i2 = format.height;
            if (Math.max(i, i2) < 3840 && Math.min(i, i2) < 2160 && (i > 0 || i2 < 2160)) {
                str = i2 >= 1440 ? "" : i2 >= 1080 ? "" : i2 >= 720 ? "" : "";
            } else {
                str = "";
            }
        } else {
            str = "";
        }
        str = StringUtils3.builderOf(str, "  ").append(headers.trackName(format)).toString();
        if (contains) {
            return StringUtils3.builderOf(str, "\n").append(host.getString(R.string.vod_quality_vip)).toString();
        }
        return str;
    }

    @Override
    public final void onResult(Exception exc, Object obj, PushTokenManager pushTokenManager) {
        byte b = this.tag;
        Object obj2 = this.extra;
        Object obj3 = this.ref;
        switch (b) {
            case 22:
                ValueFuture valueFuture = (ValueFuture) obj3;
                CallableTask callableTask = (CallableTask) obj2;
                if (exc != null) {
                    valueFuture.setResult(exc, null, pushTokenManager);
                } else {
                    ValueFuture next;
                    try {
                        next = callableTask.then(obj);
                    } catch (Exception e) {
                        valueFuture.setResult(e, null, pushTokenManager);
                        break;
                    }
                    valueFuture.chain(next, pushTokenManager);
                }
                break;
            case 23:
                ValueFuture valueFuture2 = (ValueFuture) obj3;
                FunctionWrapper functionWrapper = (FunctionWrapper) obj2;
                if (exc == null) {
                    valueFuture2.setResult(exc, obj, pushTokenManager);
                } else {
                    ValueFuture recovered;
                    try {
                        ((ApplyFunction) functionWrapper.function).handle(exc);
                        recovered = new ValueFuture(null);
                    } catch (Exception e2) {
                        valueFuture2.setResult(e2, null, pushTokenManager);
                        break;
                    }
                    valueFuture2.chain(recovered, pushTokenManager);
                }
                break;
            default:
                ChainedStep step = (ChainedStep) obj3;
                ValueFuture valueFuture3 = (ValueFuture) obj2;
                if (exc == null) {
                    try {
                        step.target.setResult(null, obj, null);
                    } catch (Exception e3) {
                        exc = e3;
                    }
                }
                valueFuture3.setResult(exc, obj, pushTokenManager);
                break;
        }
    }

    @Override
    public final Object execute() {
        int b = this.tag;
        Object obj2 = this.extra;
        StoreTasks tasks = (StoreTasks) this.ref;
        Object obj = null;
        switch (b) {
            case 27:
                Iterable iterable = (Iterable) obj2;
                EventStore eventStore = (EventStore) tasks.store;
                eventStore.getClass();
                if (iterable.iterator().hasNext()) {
                    String statement = "DELETE FROM events WHERE _id in ".concat(EventStore.idList(iterable));
                    eventStore.database().compileStatement(statement).execute();
                    break;
                }
                break;
            default:
                Iterator it = ((Set) ((HashMap) obj2).entrySet()).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Map.Entry entry = (Map.Entry) it.next();
                    EventStore cleanupStore = (EventStore) tasks.cleanupStore;
                    cleanupStore.recordDrop(((Integer) entry.getValue()).intValue(), DropReason.INVALID_PAYLOD, (String) entry.getKey());
                }
        }
        return obj;
    }

    @Override
    public final void applyTo(ControllerImpl controller) {
        int b = this.tag;
        Object obj2 = this.extra;
        Object obj = this.ref;
        switch (b) {
            case 6:
                controller.applyUpdate((PlayerUpdate) obj, (UpdateFlags) obj2);
                return;
            default:
                Theme theme = (Theme) obj;
                Layout layout = (Layout) obj2;
                ControllerHost host = controller.host;
                if (controller.isConnected()) {
                    boolean objEquals = Objects.equals(controller.sessionLayout, layout);
                    boolean objEquals2 = Objects.equals(controller.theme, theme);
                    if (!objEquals || !objEquals2) {
                        controller.theme = theme;
                        boolean z = false;
                        boolean layoutChanged;
                        if (!objEquals) {
                            controller.sessionLayout = layout;
                            Layout previous = controller.layout;
                            controller.layout = controller.mergeLayouts(layout, controller.playerLayout);
                            layoutChanged = !controller.layout.equals(previous);
                        } else {
                            layoutChanged = false;
                        }
                        boolean commandsChanged;
                        boolean playerCommandsChanged;
                        if (objEquals2 && !layoutChanged) {
                            commandsChanged = false;
                            playerCommandsChanged = false;
                        } else {
                            CommandSet oldCommands = controller.commands;
                            CommandSet oldPlayerCommands = controller.playerCommands;
                            controller.commands = ControllerImpl.resolveCommands(controller.baseCommands, controller.playerInfo, theme, controller.layout, controller.commandFilter);
                            controller.playerCommands = ControllerImpl.combineCommands(controller.commands, controller.playerInfo, controller.commandFilter, theme, controller.layout, controller.controllerVersion());
                            commandsChanged = !controller.commands.equals(oldCommands);
                            playerCommandsChanged = !controller.playerCommands.equals(oldPlayerCommands);
                        }
                        if (layoutChanged) {
                            controller.listeners.queueEvent(13, new ControllerEvent(controller, (byte) 1));
                        }
                        if (!objEquals2) {
                            host.getClass();
                            StateChecks.check(Looper.myLooper() == host.handler.getLooper());
                            CallbackBinding binding = host.callbacks;
                            binding.listener.onCommandsChanged(binding.controller, false);
                        }
                        if (playerCommandsChanged) {
                            host.getClass();
                            StateChecks.check(Looper.myLooper() == host.handler.getLooper());
                            host.callbacks.getClass();
                        }
                        if (commandsChanged) {
                            host.getClass();
                            StateChecks.check(Looper.myLooper() == host.handler.getLooper() ? true : z);
                            host.callbacks.notifyChanged();
                        }
                    }
                }
                return;
        }
    }

    @Override
    public final int score(Object obj) {
        Context context = (Context) this.ref;
        Format format = (Format) this.extra;
        if (!((CodecInfo) obj).mimeType.equals(format.mimeType)) {
            if (!((CodecInfo) obj).mimeType.equals(CodecLookup.fallbackMimeType(format))) {
                return 0;
            }
        }
        if (!((CodecInfo) obj).supportsFormat(context, format, false) || !((CodecInfo) obj).isAdaptive(format)) {
            return 0;
        }
        return 1;
    }

    @Override
    public final void invoke(Object obj) {
        MediaItem3 mediaItem3 = (MediaItem3) this.ref;
        Integer num = (Integer) this.extra;
        PlayerListener listener = (PlayerListener) obj;
        listener.onItemChanged(num, mediaItem3);
    }

    @Override
    public final Object handle(ClientInterface clientInterface, Envelope envelope, int i) {
        byte b = this.tag;
        Object obj2 = this.extra;
        ClientCallbacks callbacks = (ClientCallbacks) this.ref;
        switch (b) {
            case 12:
                CustomCommand command = (CustomCommand) obj2;
                if (clientInterface.isClosed()) {
                    return FutureUtil.immediate(new ResultCode(-100));
                }
                return ConstantsHolder.transform((FutureValue) callbacks.handle(clientInterface, envelope, i), new ResultMapper(clientInterface, envelope, command, (byte) 0));
            default:
                MediaQuery query = (MediaQuery) obj2;
                if (clientInterface.isClosed()) {
                    return FutureUtil.immediate(new ResultCode(-100));
                }
                return ConstantsHolder.transform((FutureValue) callbacks.handle(clientInterface, envelope, i), new ResultMapper(clientInterface, envelope, query, (byte) 1));
        }
    }

    @Override
    public final void onComplete(Task task) {
        Object obj = this.extra;
        Object obj2 = this.ref;
        ProfileActivity profileActivity = (ProfileActivity) obj2;
        String str = (String) obj;
        int i = ProfileActivity.stateFlag;
        String str2 = "";
        String str3 = task.isSuccessful() ? (String) task.getResult() : "";
        ApiClient apiClient = new ApiClient(profileActivity.getApplicationContext());
        RequestTag requestTag = new RequestTag((byte) 16);
        String trim = str.trim();
        if (TextUtils.isEmpty(trim)) {
            return;
        }
        String serverUrl = apiClient.getServerBaseUrl();
        String logoutUrl = UrlUtil.join(serverUrl, "api/v1/user/logout");
        JSONObject jSONObject = new JSONObject();
        try {
            if (str3 != null) {
                str2 = str3.trim();
            }
            if (!TextUtils.isEmpty(str2)) {
                jSONObject.put("fcm_token", str2);
            }
        } catch (Exception e) {
            // the push token is optional for logout
        }
        ApiRequest request = new AuthJsonRequest(apiClient, logoutUrl, jSONObject, new Logger4(requestTag, (byte) 7), new LogoutHandler(apiClient, requestTag, trim, serverUrl, (byte) 0), trim, (byte) 25);
        request.cacheable = false;
        request.retryPolicy = new RetrySettings(1.0F, 10000, 0);
        apiClient.enqueue(request);
    }

    @Override
    public final Object then(Task task) {
        AppHelper appHelper = (AppHelper) this.ref;
        String str = (String) this.extra;
        synchronized (appHelper) {
            ((ExecutorFactory) appHelper.owner).remove(str);
        }
        return task;
    }
}
