/*
 * Stand-in for a sound card (see README): these machines have none. It gives Java Sound one mixer
 * whose SourceDataLine takes what is written and lets it go at the line's own frame rate, so
 * that the MIDI synthesizer behind MicroEmulator's Player runs as it would on a device. Nothing
 * is heard. It lies on the class path of the tests and of the start command only.
 */
package silentaudio;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class SilentMixerProvider extends MixerProvider
{
    static final Mixer.Info MIXER_INFO = new Mixer.Info("Silent mixer", "stubs", "Sound device stand-in", "1.0") {};

    static final DataLine.Info LINE_INFO = new DataLine.Info(SourceDataLine.class,
            new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16,
                    AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false));

    private final Mixer mixer = new SilentMixer();

    public Mixer.Info[] getMixerInfo()
    {
        return new Mixer.Info[] { MIXER_INFO };
    }

    public Mixer getMixer(Mixer.Info info)
    {
        if (info != MIXER_INFO)
        {
            throw new IllegalArgumentException("Not this provider's mixer: " + info);
        }
        return mixer;
    }

    static class SilentMixer implements Mixer
    {
        public Mixer.Info getMixerInfo() { return MIXER_INFO; }
        public Line.Info[] getSourceLineInfo() { return new Line.Info[] { LINE_INFO }; }
        public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }
        public Line.Info[] getSourceLineInfo(Line.Info info) { return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0]; }
        public Line.Info[] getTargetLineInfo(Line.Info info) { return new Line.Info[0]; }
        public boolean isLineSupported(Line.Info info) { return info.matches(LINE_INFO); }
        public int getMaxLines(Line.Info info) { return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0; }
        /**
         * Any Line.Info gets a SilentLine here, even one isLineSupported rejects; Java Sound's
         * Mixer contract throws IllegalArgumentException for an unsupported line.
         */
        public Line getLine(Line.Info info) { return new SilentLine(); }
        public Line[] getSourceLines() { return new Line[0]; }
        public Line[] getTargetLines() { return new Line[0]; }
        public void synchronize(Line[] lines, boolean maintainSync) { }
        public void unsynchronize(Line[] lines) { }
        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
        public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
        public void open() { }
        public void close() { }
        public boolean isOpen() { return true; }
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported(Control.Type control) { return false; }
        public Control getControl(Control.Type control) { throw new IllegalArgumentException("No controls"); }
        public void addLineListener(LineListener listener) { }
        public void removeLineListener(LineListener listener) { }
    }

    /** Lets written frames go at the format's frame rate: a write of n frames takes about n / rate seconds. */
    static class SilentLine implements SourceDataLine
    {
        private AudioFormat format;
        private int bufferSize;
        private boolean open;
        private boolean running;
        private long framesWritten;

        public void open(AudioFormat format, int bufferSize)
        {
            this.format = format;
            this.bufferSize = bufferSize > 0 ? bufferSize : format.getFrameSize() * (int) format.getFrameRate() / 10;
            open = true;
        }

        public void open(AudioFormat format) { open(format, AudioSystem.NOT_SPECIFIED); }
        public void open() { open(new AudioFormat(44100f, 16, 2, true, false)); }
        public void close() { open = false; running = false; }
        public boolean isOpen() { return open; }
        public void start() { running = true; }
        public void stop() { running = false; }
        public boolean isRunning() { return running; }
        public boolean isActive() { return running; }
        public AudioFormat getFormat() { return format; }
        public int getBufferSize() { return bufferSize; }
        /**
         * Always reports the whole buffer as free, where a real SourceDataLine reports the space
         * left in it; only the sleep in write paces the caller.
         */
        public int available() { return bufferSize; }
        /**
         * Returns at once, where a real line blocks until queued data has played; write here has
         * already waited out each chunk's playing time.
         */
        public void drain() { }
        public void flush() { }
        public int getFramePosition() { return (int) framesWritten; }
        public long getLongFramePosition() { return framesWritten; }
        public long getMicrosecondPosition() { return (long) (framesWritten * 1000000L / format.getFrameRate()); }
        public float getLevel() { return AudioSystem.NOT_SPECIFIED; }

        public int write(byte[] b, int off, int len)
        {
            long frames = len / format.getFrameSize();
            framesWritten += frames;
            try
            {
                Thread.sleep((long) (frames * 1000L / format.getFrameRate()));
            } catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
            return len;
        }

        public Line.Info getLineInfo() { return LINE_INFO; }
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported(Control.Type control) { return false; }
        public Control getControl(Control.Type control) { throw new IllegalArgumentException("No controls"); }
        public void addLineListener(LineListener listener) { }
        public void removeLineListener(LineListener listener) { }
    }
}
