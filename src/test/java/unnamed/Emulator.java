package unnamed;

import static org.junit.Assert.fail;

import com.talnero.PaperPlane;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.InputMethodImpl;

/**
 * Runs the MIDlet in MicroEmulator's headless emulator, in this JVM, on a 240x400 touch screen
 * with the record store in memory, and touches the screen through the emulator's device.
 */
final class Emulator
{
    private Emulator()
    {
    }

    static PaperPlane launch()
    {
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
                "--resizableDevice", "240", "400", PaperPlane.class.getName() });
        return (PaperPlane) MIDletBridge.getCurrentMIDlet();
    }

    static Displayable current()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
    }

    static <T> T waitFor(Class<T> screen) throws Exception
    {
        waitUntil(() -> screen.isInstance(current()), screen.getSimpleName() + " to show");
        return screen.cast(current());
    }

    static void waitUntil(Callable<Boolean> condition, String what) throws Exception
    {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call())
        {
            if (System.currentTimeMillis() > end)
            {
                fail("Timed out waiting for " + what);
            }
            Thread.sleep(5);
        }
    }

    static void press(int x, int y)
    {
        input().pointerPressed(x, y);
    }

    static void release(int x, int y)
    {
        input().pointerReleased(x, y);
    }

    static void touch(int x, int y) throws InterruptedException
    {
        press(x, y);
        release(x, y);
        settle();
    }

    /** Waits until the screen has handled the events sent so far. */
    static void settle() throws InterruptedException
    {
        CountDownLatch handled = new CountDownLatch(1);
        Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(handled::countDown);
        handled.await(10, TimeUnit.SECONDS);
    }

    private static InputMethodImpl input()
    {
        return (InputMethodImpl) DeviceFactory.getDevice().getInputMethod();
    }

    /** Reads a field the screens keep to themselves, including GameCanvas's off-screen buffer. */
    static Object field(Object owner, String name) throws Exception
    {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass())
        {
            try
            {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e)
            {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    static int pixel(Image image, int x, int y)
    {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }

    /** What a screen's paint draws on a blank 240x400 picture. */
    static Image painted(Consumer<Graphics> paint)
    {
        Image image = Image.createImage(240, 400);
        paint.accept(image.getGraphics());
        return image;
    }

    /** The flat colour of a placeholder picture. */
    static int colourOf(String picture) throws Exception
    {
        return pixel(Image.createImage("/images/" + picture), 0, 0);
    }
}
