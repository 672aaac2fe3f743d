/*
 * Runs one of several jobs chosen by an integer type, casting target to the object that job
 * drives. Type 0 scrolls an EdgeAutoScroller's list by one animation frame and reposts itself on
 * the list view until scrolling ends. Type 5 flushes a fragment manager's pending transactions.
 * Type 10 ticks an AberturaActivity countdown once a second. Type 11 polls a LetraActivity every
 * 50 ms to highlight and scroll to the lyric line matching playback, and type 12 refreshes a
 * PlayerActivity every 500 ms and scrolls its lyrics in step with playback progress. Repeating
 * types repost this same instance, so type and target stay fixed for the whole chain.
 */
package app.autoscroll;

import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.media3.session.MediaController;

import br.com.solnotec.hinario.AberturaActivity;
import br.com.solnotec.hinario.LetraActivity;
import br.com.solnotec.hinario.PlayerActivity;

import app.catalog.Anchor;
import app.catalog.LyricPosition;
import app.catalog.Section;
import app.catalog.SyncTimeline;

import app.ui.LetraLayoutBinding;
import app.ui.PlayerViews;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * Keeps no state between runs beyond type and target; every run reads and writes fields of the
 * target, so repeated runs depend on the target carrying state from one tick to the next.
 */
public final class DeferredTask implements Runnable {

    /**
     * Selects the branch in run; any value other than 0, 5, 10, 11 or 12 makes run do nothing.
     */
    public final int type;

    /**
     * Must be of the class that the chosen type's branch casts it to, or run throws
     * ClassCastException.
     */
    public final Object target;

    public DeferredTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Anchor anchor;
        long firstMillis;
        Object target = this.target;
        switch (this.type) {
            case 0:
                EdgeAutoScroller edgeAutoScroller = (EdgeAutoScroller) target;
                // Once animating is false, this run returns without reposting, which ends the
                // frame loop; onTouch can later start a new one.
                if (edgeAutoScroller.animating) {
                    ScrollState scrollState = edgeAutoScroller.state;
                    // needsReset is set by onTouch each time a scroll starts, so the first frame
                    // after that restarts the ramp from this frame's time and clears any earlier
                    // stop request.
                    if (edgeAutoScroller.needsReset) {
                        edgeAutoScroller.needsReset = false;
                        long startTime = AnimationUtils.currentAnimationTimeMillis();
                        scrollState.startTime = startTime;
                        scrollState.stopTime = -1L;
                        scrollState.lastAnimationTime = startTime;
                        scrollState.pendingFraction = 0.5f;
                    }
                    // Stops when a requested stop's ramp-down (duration ms after stopTime) has
                    // fully elapsed, or when the list cannot move any further in the direction of
                    // deltaY.
                    if ((scrollState.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scrollState.stopTime + scrollState.duration) || !edgeAutoScroller.canScrollFurther()) {
                        edgeAutoScroller.animating = false;
                    } else {
                        boolean cancelPending = edgeAutoScroller.needsCancelEvent;
                        View view = edgeAutoScroller.listView;
                        // On the first frame after a touch down, one ACTION_CANCEL (action 3) is
                        // sent to the list so it ends its own handling of that gesture before the
                        // scroller moves it.
                        if (cancelPending) {
                            edgeAutoScroller.needsCancelEvent = false;
                            long uptime = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptime, uptime, 3, 0.0f, 0.0f, 0);
                            view.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // A lastAnimationTime of 0 is the value the constructor sets; the reset
                        // branch above always replaces it, so this only triggers if a frame runs
                        // before any start.
                        if (scrollState.lastAnimationTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float rampValue = scrollState.computeRampValue(now);
                        long elapsed = now - scrollState.lastAnimationTime;
                        scrollState.lastAnimationTime = now;
                        // The ramp value r is shaped by 4r − 4r², which is 0 at r = 0 and r = 1
                        // and peaks at 1 when r = 0.5. Pixels = elapsed ms × that shape × deltaY;
                        // e.g. 16 ms, r = 0.5 and deltaY = 0.5 give 8 px, and the int cast drops
                        // any fraction.
                        int scrollBy = (int) (elapsed * (rampValue * 4.0f + -4.0f * rampValue * rampValue) * scrollState.deltaY);
                        edgeAutoScroller.list.scrollListBy(scrollBy);
                        // Reposting on the next animation frame keeps the loop going until the
                        // stop check above clears animating.
                        view.postOnAnimation(this);
                    }
                }
                break;
            case 5:
                ((androidx.fragment.app.FragmentManager) target).executePendingTransactions();
                break;
            case 10:
                AberturaActivity aberturaActivity = (AberturaActivity) target;
                // Decrements before the check, so a countdown of 3 shows 2, then 1, then blank
                // text; once it reaches 0 nothing is reposted and the chain ends.
                int remaining = aberturaActivity.countdown - 1;
                aberturaActivity.countdown = remaining;
                if (remaining > 0) {
                    app.ui.AberturaLayoutBinding countdownBinding = aberturaActivity.binding;
                    if (countdownBinding == null) {
                        // Throws when the binding has not been assigned yet; every binding read
                        // below follows the same rule.
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    countdownBinding.counterText.setText(String.valueOf(remaining));
                    aberturaActivity.handler.postDelayed(this, 1000L);
                    break;
                } else {
                    app.ui.AberturaLayoutBinding finishedBinding = aberturaActivity.binding;
                    if (finishedBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    finishedBinding.counterText.setText("");
                    break;
                }
            case 11:
                LetraActivity letraActivity = (LetraActivity) target;
                MediaController mediaController = letraActivity.controlador;
                // Lyrics show only while a controller exists, the activity reports its media as
                // current and there are lyric sections; otherwise the else branch hides the layout
                // and clears the highlight.
                if (mediaController != null && letraActivity.isCurrentMedia() && !letraActivity.letras.isEmpty()) {
                    LetraLayoutBinding visibleBinding = letraActivity.binding;
                    if (visibleBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    visibleBinding.lyricsLayout.setVisibility(0);
                    // sincronizacao is built on the first visible tick; if sincronizarLetras
                    // leaves it null, this tick only shows the layout and reposts.
                    if (letraActivity.sincronizacao == null) {
                        letraActivity.sincronizarLetras();
                    }
                    SyncTimeline syncTimeline = letraActivity.sincronizacao;
                    if (syncTimeline != null) {
                        long currentPosition = mediaController.getCurrentPosition();
                        List blocks = (List) syncTimeline.blocos;
                        LyricPosition lyricPosition;
                        if (!blocks.isEmpty()) {
                            // (block, start time) checkpoints built from the sync anchors
                            ArrayList checkpoints = new ArrayList();
                            List positions = syncTimeline.ancoras;
                            // Looks for the first anchor of block 0; its time opens the timeline,
                            // and when there is none, tolPulo is used as the opening time.
                            Iterator searchIterator = positions.iterator();
                            while (true) {
                                if (searchIterator.hasNext()) {
                                    Object next = searchIterator.next();
                                    if (((Anchor) next).block == 0) {
                                        anchor = (Anchor) next;
                                        break;
                                    }
                                } else {
                                    anchor = null;
                                    break;
                                }
                            }
                            if (anchor != null) {
                                firstMillis = anchor.millis;
                            } else {
                                firstMillis = syncTimeline.tolPulo;
                            }
                            checkpoints.add(new Pair(0, Long.valueOf(firstMillis)));
                            Iterator anchorIterator = positions.iterator();
                            // Checkpoint times strictly increase. E.g. anchors (0,1000), (1,5000),
                            // (2,4000), (3,9000) give checkpoints (0,1000), (1,5000), (3,9000):
                            // block 2 is dropped because 4000 is not later than 5000.
                            while (anchorIterator.hasNext()) {
                                Anchor nextAnchor = (Anchor) anchorIterator.next();
                                int anchorBlock = nextAnchor.block;
                                // Anchors of block 0 never add a checkpoint here, and an anchor
                                // whose millis does not exceed the time from CollectionsKt.last(checkpoints) is
                                // dropped.
                                if (anchorBlock > 0 && nextAnchor.millis > ((Number) ((Pair) CollectionsKt.last(checkpoints)).getSecond()).longValue()) {
                                    checkpoints.add(new Pair(Integer.valueOf(anchorBlock), Long.valueOf(nextAnchor.millis)));
                                }
                            }
                            // The closing checkpoint uses block index blocks.size(), one past the
                            // last block, at durationMs − scrollToleranceMs; e.g. 180000 − 3000 =
                            // 177000 ms. When that is not later than the time from
                            // CollectionsKt.last(checkpoints), it is placed 1 ms after it instead.
                            long lastMillis = syncTimeline.duracao - syncTimeline.tolRotacao;
                            if (lastMillis > ((Number) ((Pair) CollectionsKt.last(checkpoints)).getSecond()).longValue()) {
                                checkpoints.add(new Pair(Integer.valueOf(blocks.size()), Long.valueOf(lastMillis)));
                            } else {
                                checkpoints.add(new Pair(Integer.valueOf(blocks.size()), Long.valueOf(((Number) ((Pair) CollectionsKt.last(checkpoints)).getSecond()).longValue() + 1)));
                            }
                            if (checkpoints.isEmpty()) {
                                throw new NoSuchElementException("List is empty.");
                            }
                            computePosition:
                            {
                                if (currentPosition <= ((Number) ((Pair) checkpoints.get(0)).getSecond()).longValue()) {
                                    if (checkpoints.isEmpty()) {
                                        throw new NoSuchElementException("List is empty.");
                                    }
                                    int firstBlock = ((Number) ((Pair) checkpoints.get(0)).getFirst()).intValue();
                                    int lastBlockIndex = blocks.size() - 1;
                                    lyricPosition = new LyricPosition(firstBlock > lastBlockIndex ? lastBlockIndex : firstBlock, 0, 0.0f);
                                } else if (currentPosition >= ((Number) ((Pair) CollectionsKt.last(checkpoints)).getSecond()).longValue()) {
                                    int lastBlockIndex = blocks.size() - 1;
                                    int lastLineIndex = ((Section) blocks.get(lastBlockIndex)).items.size() - 1;
                                    lyricPosition = new LyricPosition(lastBlockIndex, lastLineIndex, 1.0f);
                                } else {
                                    int rangeIndex;
                                    // Linear search for the span holding currentPosition; the loop
                                    // bound of size − 2 keeps rangeIndex + 1 a valid index even
                                    // when no earlier span matches.
                                    for (rangeIndex = 0; rangeIndex < checkpoints.size() - 2; rangeIndex++) {
                                        if (currentPosition < ((Number) ((Pair) checkpoints.get(rangeIndex + 1)).getSecond()).longValue()) {
                                            break;
                                        }
                                    }
                                    Pair rangeStart = (Pair) checkpoints.get(rangeIndex);
                                    int startBlock = ((Number) rangeStart.getFirst()).intValue();
                                    long startMillis = ((Number) rangeStart.getSecond()).longValue();
                                    Pair rangeEnd = (Pair) checkpoints.get(rangeIndex + 1);
                                    int endBlock = ((Number) rangeEnd.getFirst()).intValue();
                                    long endMillis = ((Number) rangeEnd.getSecond()).longValue();
                                    // Each block weighs the sum of its line weights plus a fixed gap of 4
                                    double totalWeight = 0.0;
                                    for (int block = startBlock; block < endBlock; block++) {
                                        Iterable weights = (Iterable) syncTimeline.syllableCounts.get(block);
                                        double blockWeight = 0.0;
                                        for (Number number : (Iterable<Number>) weights) {
                                            blockWeight = number.doubleValue() + blockWeight;
                                        }
                                        totalWeight = blockWeight + 4.0 + totalWeight;
                                    }
                                    if (totalWeight <= 0.0) {
                                        lyricPosition = new LyricPosition(startBlock, 0, 0.0f);
                                    } else {
                                        // Maps the elapsed share of the span onto the weight
                                        // scale; e.g. span 10000–20000 ms, position 15000 and
                                        // total weight 40 give progress 20.
                                        double progress = (double) (currentPosition - startMillis) / (endMillis - startMillis) * totalWeight;
                                        for (; startBlock < endBlock; startBlock++) {
                                            Iterator weightIterator = ((Iterable) syncTimeline.syllableCounts.get(startBlock)).iterator();
                                            int line = 0;
                                            while (weightIterator.hasNext()) {
                                                double weight = ((Number) weightIterator.next()).doubleValue();
                                                if (progress < weight) {
                                                    lyricPosition = new LyricPosition(startBlock, line, (float) (progress / weight));
                                                    break computePosition;
                                                }
                                                progress -= weight;
                                                line++;
                                            }
                                            // Progress that falls inside the gap of 4 after a
                                            // block pins the position to that block's last line at
                                            // fraction 1.
                                            if (progress < 4.0) {
                                                int lastLineIndex = ((List) syncTimeline.syllableCounts.get(startBlock)).size() - 1;
                                                lyricPosition = new LyricPosition(startBlock, lastLineIndex, 1.0f);
                                                break computePosition;
                                            }
                                            progress -= 4.0;
                                        }
                                        // Progress left over after every block ends at the last
                                        // line of the block before endBlock, with the block index
                                        // floored at 0.
                                        int lastBlockIndex = endBlock - 1;
                                        if (lastBlockIndex < 0) {
                                            lastBlockIndex = 0;
                                        }
                                        int lastLineIndex = ((Section) blocks.get(lastBlockIndex)).items.size() - 1;
                                        lyricPosition = new LyricPosition(lastBlockIndex, lastLineIndex, 1.0f);
                                    }
                                }
                            }
                        } else {
                            lyricPosition = new LyricPosition(0, 0, 0.0f);
                        }
                        int currentBlock = lyricPosition.bloco;
                        // Highlighting happens on every visible tick, even when the auto-scroll
                        // below is skipped.
                        letraActivity.destacarLinha(currentBlock);
                        // Auto-scroll runs only while playing and once at least 4000 ms have
                        // passed since ultimaMarcacao, so within 4 s of that mark the scroll
                        // position is left alone.
                        if (mediaController.isPlaying() && SystemClock.elapsedRealtime() - letraActivity.ultimaMarcacao >= 4000) {
                            View blockView = (View) CollectionsKt.getOrNull(letraActivity.viewsDasLinhas, currentBlock);
                            Integer sumFirstItems = null;
                            if (blockView != null) {
                                TextView textView = (TextView) CollectionsKt.getOrNull(letraActivity.trechos, currentBlock);
                                if (textView != null) {
                                    Layout layout = textView.getLayout();
                                    if (layout != null) {
                                        Section section = (Section) letraActivity.letras.get(currentBlock);
                                        int lineStart = 0;
                                        for (int lineIndex = 0; lineIndex < lyricPosition.linha; lineIndex++) {
                                            lineStart += ((String) section.items.get(lineIndex)).length() + 1;
                                        }
                                        int lineEnd = ((String) section.items.get(lyricPosition.linha)).length() + lineStart;
                                        int textLength = textView.getText().length();
                                        // Clamping the end to the text length, and taking the
                                        // larger of it and lineStart, keeps getLineForOffset
                                        // inside the laid-out text.
                                        int clampedEnd = Math.min(lineEnd, textLength);
                                        int lineTop = layout.getLineTop(layout.getLineForOffset(lineStart));
                                        // The target is the line's top plus fracao of its rendered
                                        // height, so it moves down through a wrapped line as it
                                        // advances; e.g. top 100, bottom 160 and fraction 0.5 give
                                        // 130.
                                        int lineOffset = lineTop + ((int) ((layout.getLineBottom(layout.getLineForOffset(Math.max(clampedEnd, lineStart))) - lineTop) * lyricPosition.fracao));
                                        LetraLayoutBinding contentBinding = letraActivity.binding;
                                        if (contentBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("v");
                                            throw null;
                                        }
                                        // Adds the text view's top and view3Top to turn the offset
                                        // within the text into a position inside the scroll
                                        // content.
                                        sumFirstItems = Integer.valueOf(textView.getTop() + view3Top(blockView, contentBinding) + lineOffset);
                                    }
                                }
                            }
                            if (sumFirstItems != null) {
                                int targetOffset = sumFirstItems.intValue();
                                LetraLayoutBinding heightBinding = letraActivity.binding;
                                if (heightBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("v");
                                    throw null;
                                }
                                // Aims to put the target one third of the way down the visible
                                // area; e.g. offset 1000 in a 900 px tall view gives scroll 700,
                                // floored at 0.
                                int targetScroll = targetOffset - (heightBinding.scrollView.getHeight() / 3);
                                if (targetScroll < 0) {
                                    targetScroll = 0;
                                }
                                LetraLayoutBinding scrollBinding = letraActivity.binding;
                                if (scrollBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("v");
                                    throw null;
                                }
                                int scrollY = scrollBinding.scrollView.getScrollY();
                                int distance = targetScroll - scrollY;
                                // Distances under 2 px are ignored, so the view comes to rest once
                                // it is within 1 px of the target.
                                if (Math.abs(distance) >= 2) {
                                    int absDistance = Math.abs(distance);
                                    LetraLayoutBinding factorBinding = letraActivity.binding;
                                    if (factorBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("v");
                                        throw null;
                                    }
                                    // Each 50 ms tick moves a share of the remaining distance: 35%
                                    // when more than one view height away, otherwise 12%. For
                                    // example, a distance of 300 on an 800 px view gives a 36 px
                                    // step. A step truncated to 0 uses RangesKt.coerceIn(distance, -1, 1)
                                    // instead.
                                    float factor = absDistance > factorBinding.scrollView.getHeight() ? 0.35f : 0.12f;
                                    LetraLayoutBinding stepBinding = letraActivity.binding;
                                    if (stepBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("v");
                                        throw null;
                                    }
                                    ScrollView lyricsScrollView = stepBinding.scrollView;
                                    int step = (int) (distance * factor);
                                    lyricsScrollView.scrollTo(0, scrollY + (step == 0 ? RangesKt.coerceIn(distance, -1, 1) : step));
                                }
                            }
                        }
                    }
                } else {
                    LetraLayoutBinding hiddenBinding = letraActivity.binding;
                    if (hiddenBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    hiddenBinding.lyricsLayout.setVisibility(8);
                    letraActivity.destacarLinha(-1);
                }
                // Both the visible and hidden branches reach this repost, so the 50 ms polling
                // continues while the lyrics are hidden.
                letraActivity.handler.postDelayed(this, 50L);
                break;
            case 12:
                PlayerActivity playerActivity = (PlayerActivity) target;
                // Progress and timer refresh on every tick; the lyric scroll below runs only when
                // lyricsShown is set and delayMillis has passed since lastUpdate.
                playerActivity.updateProgress();
                playerActivity.updateTimerUi();
                if (playerActivity.lyricsShown && SystemClock.elapsedRealtime() - playerActivity.lastUpdate >= playerActivity.delayMillis) {
                    MediaController playerController = playerActivity.controller;
                    if (playerController != null && playerController.isPlaying()) {
                        // A non-positive duration skips scrolling, so the division below always
                        // has a positive divisor.
                        long duration = playerController.getDuration();
                        if (duration > 0L) {
                            PlayerViews childViews = playerActivity.binding;
                            if (childViews == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            View content = childViews.lyricsScroll.getChildAt(0);
                            if (content != null) {
                                int contentHeight = content.getHeight();
                                PlayerViews heightViews = playerActivity.binding;
                                if (heightViews == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("v");
                                    throw null;
                                }
                                // maxScroll is how far the content is taller than the viewport;
                                // content that fits gives zero or less and is not scrolled.
                                int maxScroll = contentHeight - heightViews.lyricsScroll.getHeight();
                                if (maxScroll > 0) {
                                    // Scroll proportionally to the playback progress
                                    int scrollTarget = RangesKt.coerceIn((int) ((double) playerController.getCurrentPosition() / duration * maxScroll), 0, maxScroll);
                                    PlayerViews currentViews = playerActivity.binding;
                                    if (currentViews == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("v");
                                        throw null;
                                    }
                                    // Smooth scrolling starts only when off target by more than 2
                                    // px; e.g. 60000 of 180000 ms with maxScroll 1200 targets 400.
                                    if (Math.abs(scrollTarget - currentViews.lyricsScroll.getScrollY()) > 2) {
                                        PlayerViews scrollViews = playerActivity.binding;
                                        if (scrollViews == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("v");
                                            throw null;
                                        }
                                        scrollViews.lyricsScroll.smoothScrollTo(0, scrollTarget);
                                    }
                                }
                            }
                        }
                    }
                }
                // Reposts every 500 ms whatever happened above, so the refresh loop keeps running.
                playerActivity.handler.postDelayed(this, 500L);
                break;
        }
    }

    /** Top of the block view inside the scroll content. */
    private static int view3Top(View blockView, LetraLayoutBinding binding) {
        // Both tops are relative to their parents, so the sum is only correct while blockView sits
        // directly inside contentView and contentView directly inside the scroll content.
        return blockView.getTop() + binding.contentView.getTop();
    }
}
