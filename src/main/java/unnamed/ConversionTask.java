/*
 * Holds a named conversion job's start, end and progress, all zero until set; name stays null
 * until setName is called.
 */
package unnamed;

public class ConversionTask {
    private String name;
    private int progress;
    private int start;
    private int end;

    public ConversionTask(){
        progress = 0;
        start = 0;
        end = 0;
    }
    public String getName() {
        return name;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStart() {
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getEnd() {
        return end;
    }

    public int getLength() {
        // Nothing orders the bounds: start 10 and end 25 give 15, while an end below start gives a
        // negative length.
        return end - start;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }


}
