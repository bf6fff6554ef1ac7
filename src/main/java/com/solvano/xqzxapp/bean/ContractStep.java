package com.solvano.xqzxapp.bean;

/**
 * One step of the contract progress bar: name, position, icon resource and status (0 open, 1 done).
 */
public class ContractStep {

    private final String stepName;
    private final int position;
    private int img;
    private int status;

    public ContractStep(String stepName, int position, int img, int status) {
        this.stepName = stepName;
        this.position = position;
        this.img = img;
        this.status = status;
    }

    public String getStepName() { return stepName; }
    public int getImg() { return img; }
    public void setImg(int img) { this.img = img; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
