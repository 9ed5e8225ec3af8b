/*
 * Mutable subject or book row filled by NetworkUtil.fetchSubjectTitle and saved under its class
 * id. String fields start empty rather than null, and the view count is shown through
 * DailyUpdatesModel.format.
 */
package letest.ncertbooks.model;

/**
 * A subject of a class, or a book of a subject (then with its PDF file name).
 */
public class SubjectModel {
    private int id;
    private int modelId;
    private String title = "";
    private String pdf = "";
    private String pdfPath = "";
    private String className = "";
    private String subjectName = "";
    /**
     * An Integer rather than an int, so it is null until setCounter is called.
     */
    private Integer counter;
    private int viewCount;
    /**
     * Not filled by parsing, so it stays false until setDownloaded marks it.
     */
    private boolean isDownloaded;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public int getModelId() { return modelId; }

    public void setModelId(int modelId) { this.modelId = modelId; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getPdf() { return pdf; }

    public void setPdf(String pdf) { this.pdf = pdf; }

    /** Where the PDF is downloaded from; empty means the server's download-pdf/. */
    public String getPdfPath() { return pdfPath; }

    public String getClassName() { return className; }

    public String getSubjectName() { return subjectName; }

    public Integer getCounter() { return counter; }

    public void setCounter(Integer counter) { this.counter = counter; }

    public int getViewCount() { return viewCount; }

    public void setViewCount(int viewCount) { this.viewCount = viewCount; }

    /**
     * Uses the same short form as articles, so 1500 shows as "1.5K".
     */
    public String getViewCountFormatted() { return DailyUpdatesModel.format(viewCount); }

    public boolean getisDownloaded() { return isDownloaded; }

    public void setDownloaded(boolean downloaded) { isDownloaded = downloaded; }
}
