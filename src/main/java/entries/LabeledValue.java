package entries;

import app.control.Descriptor;

/** A device found by a scan: its address as the label, its advertised name and its kind as the id. */
public final class LabeledValue implements Descriptor {

    public final String label;
    public final String name;
    public final int id;

    public LabeledValue(String label, String name, int id) {
        this.label = label;
        this.name = name;
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getName() {
        return name;
    }
}
