/*
 * Runnable that asks the container's renderer for a screenshot, stores the returned file path on
 * the container, and hands out-of-memory errors to it.
 */
package com.rentatix.rentatix.ui;

final class ContainerLoadTask implements Runnable
{
    final GLContainer container;
    ContainerLoadTask(final GLContainer container)
    {
        this.container = container;
    }
    @Override
    public final void run()
    {
        try
        {
            container.resultText = container.renderer.captureScreenshot();
        }
        catch (OutOfMemoryError e)
        {
            container.handleOutOfMemory();
        }
    }
}
