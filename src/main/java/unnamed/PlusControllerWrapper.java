/*
 * Provides a builder-style facade over a PlusState held in the inherited instance field. Each
 * mutator calls ensureMutable and then forwards to the PlusState method of the same name, while
 * getEntries, getCount and getPath read without that call. Arguments given as builders (selection,
 * entry, group) are built here and cast to their value types, so the state receives built objects
 * rather than builders. getEntries hands back an unmodifiable view, so callers change entries
 * through setEntryAt, addEntry or removeEntry.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The wrapper holds no state of its own: the session goes to BaseHandler, and instance is cast to
 * PlusState on every call, so a call throws ClassCastException if instance is of another type.
 */
public final class PlusControllerWrapper extends BaseHandler {
    public PlusControllerWrapper(Session session) {
        super(session);
    }

    public final void setFilter(FilterOption filter) {
        // ensureMutable runs before each forward, so whatever it enforces happens before any
        // change reaches the state.
        ensureMutable();
        ((PlusState)instance).setFilter(filter);
    }

    public final void setSortMode(SortMode sortMode) {
        ensureMutable();
        ((PlusState)instance).setSortMode(sortMode);
    }

    public final void setPosition(long position) {
        // Positions and times are forwarded as given; no range is checked here.
        ensureMutable();
        ((PlusState)instance).setPosition(position);
    }

    public final void setSelection(SelectionBuilder selection) {
        // The builder is built and cast to Selection before PlusState.setSelection runs, so a
        // builder producing another type fails with ClassCastException before it reaches the
        // state.
        ensureMutable();
        ((PlusState)instance).setSelection((Selection)selection.build());
    }

    public final void setQuery(String query) {
        ensureMutable();
        ((PlusState)instance).setQuery(query);
    }

    public final void setTitle(String title) {
        ensureMutable();
        ((PlusState)instance).setTitle(title);
    }

    public final void clearAll() {
        ensureMutable();
        ((PlusState)instance).clearAll();
    }

    public final void setLabel(String label) {
        ensureMutable();
        ((PlusState)instance).setLabel(label);
    }

    public final void reset() {
        ensureMutable();
        ((PlusState)instance).reset();
    }

    public final void setItems(ArrayList items) {
        ensureMutable();
        ((PlusState)instance).setItems(items);
    }

    public final void setUrl(String url) {
        ensureMutable();
        ((PlusState)instance).setUrl(url);
    }

    public final void setIndex(int index) {
        ensureMutable();
        ((PlusState)instance).setIndex(index);
    }

    public final void refresh() {
        ensureMutable();
        ((PlusState)instance).refresh();
    }

    public final void setName(String name) {
        ensureMutable();
        ((PlusState)instance).setName(name);
    }

    public final void setEntries(List entries) {
        ensureMutable();
        ((PlusState)instance).setEntries(entries);
    }

    public final void setStart(long start) {
        // setStart and setEnd are independent calls, and nothing here checks that start is not
        // after end.
        ensureMutable();
        ((PlusState)instance).setStart(start);
    }

    public final void setEnd(long end) {
        ensureMutable();
        ((PlusState)instance).setEnd(end);
    }

    public final void setSource(String source) {
        ensureMutable();
        ((PlusState)instance).setSource(source);
    }

    public final void setValue(String value) {
        ensureMutable();
        ((PlusState)instance).setValue(value);
    }

    public final void setTimeout(long timeout) {
        ensureMutable();
        ((PlusState)instance).setTimeout(timeout);
    }

    public final void setEnabled(boolean enabled) {
        ensureMutable();
        ((PlusState)instance).setEnabled(enabled);
    }

    public final List getEntries() {
        // Collections.unmodifiableList wraps the state's list without copying it, so later changes
        // made through this wrapper show up in a view handed out earlier.
        return Collections.unmodifiableList(((PlusState)instance).getEntries());
    }

    public final int getCount() {
        // This reads the count without ensureMutable, the same as getEntries and getPath.
        return ((PlusState)instance).getCount();
    }

    public final void setEntryAt(int index, EntryBuilder entry) {
        // The index is forwarded unchecked, so its valid range is whatever PlusState.setEntryAt
        // accepts.
        ensureMutable();
        ((PlusState)instance).setEntryAt(index, (Entry)entry.build());
    }

    public final void addEntry(EntryBuilder entry) {
        ensureMutable();
        ((PlusState)instance).addEntry((Entry)entry.build());
    }

    public final void removeEntry(int index) {
        // As with setEntryAt, the index is not range-checked before it is forwarded.
        ensureMutable();
        ((PlusState)instance).removeEntry(index);
    }

    public final void setGroup(GroupBuilder group) {
        ensureMutable();
        ((PlusState)instance).setGroup((Group)group.build());
    }

    public final void commit() {
        ensureMutable();
        ((PlusState)instance).commit();
    }

    public final void setOffset(long offset) {
        ensureMutable();
        ((PlusState)instance).setOffset(offset);
    }

    public final void clearSelection() {
        ensureMutable();
        ((PlusState)instance).clearSelection();
    }

    public final void setDuration(long duration) {
        ensureMutable();
        ((PlusState)instance).setDuration(duration);
    }

    public final void start() {
        ensureMutable();
        ((PlusState)instance).start();
    }

    public final void stop() {
        ensureMutable();
        ((PlusState)instance).stop();
    }

    public final void loadDevice() {
        String model = Build.MODEL;
        ensureMutable();
        ((PlusState)instance).loadDevice();
    }

    public final void setHost(String host) {
        ensureMutable();
        ((PlusState)instance).setHost(host);
    }

    public final void setPort(int port) {
        ensureMutable();
        ((PlusState)instance).setPort(port);
    }

    public final void setToken(String token) {
        ensureMutable();
        ((PlusState)instance).setToken(token);
    }

    public final String getPath() {
        // This reads the path without ensureMutable, while setPath goes through it.
        return ((PlusState)instance).getPath();
    }

    public final void setPath(String path) {
        ensureMutable();
        ((PlusState)instance).setPath(path);
    }

    public final void setAgent(String agent) {
        ensureMutable();
        ((PlusState)instance).setAgent(agent);
    }

    public final void setLimit(long limit) {
        ensureMutable();
        ((PlusState)instance).setLimit(limit);
    }

    public final void pause() {
        ensureMutable();
        ((PlusState)instance).pause();
    }

    public final void setLanguage(String language) {
        ensureMutable();
        ((PlusState)instance).setLanguage(language);
    }

    public final void setVisible(boolean visible) {
        ensureMutable();
        ((PlusState)instance).setVisible(visible);
    }

    public final void setRegion(String region) {
        ensureMutable();
        ((PlusState)instance).setRegion(region);
    }

    public final void setRate(long rate) {
        ensureMutable();
        ((PlusState)instance).setRate(rate);
    }

    public final void setVolume(int volume) {
        ensureMutable();
        ((PlusState)instance).setVolume(volume);
    }

    public final void finish() {
        ensureMutable();
        ((PlusState)instance).finish();
    }

    public final void setMode(int mode) {
        ensureMutable();
        ((PlusState)instance).setMode(mode);
    }
}
