/*
 * Bundles an owner, two lists and a TaskCompletionSource into one Operation with no behaviour of
 * its own; the completion source is what lets the runner finish the matching Task.
 */
package app.network;

import com.google.android.gms.tasks.TaskCompletionSource;

import operations.Operation;

import java.util.ArrayList;
import java.util.List;

public final class TaskBatch extends Operation {
    public final TaskOwner owner;
    public final ArrayList items;
    public final List entries;
    public final TaskCompletionSource completion;

    public TaskBatch(TaskOwner owner, ArrayList items, List entries, TaskCompletionSource completion) {
        this.owner = owner;
        this.items = items;
        this.entries = entries;
        this.completion = completion;
    }
}
