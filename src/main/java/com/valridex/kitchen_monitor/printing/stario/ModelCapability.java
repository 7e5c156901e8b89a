package com.valridex.kitchen_monitor.printing.stario;

import com.starmicronics.starioextension.StarIoExt;

/**
 * The Star printer models StarIO picks by index, with the command emulation each one speaks.
 */
public class ModelCapability {
    public static class ModelInfo {
        private final StarIoExt.Emulation emulation;

        ModelInfo(StarIoExt.Emulation emulation) {
            this.emulation = emulation;
        }

        public StarIoExt.Emulation getEmulation() {
            return emulation;
        }
    }

    /**
     * 3 is a StarLine model; the others speak StarPRNT.
     */
    public static ModelInfo getModelInfo(int index) {
        return new ModelInfo(index == 3 ? StarIoExt.Emulation.StarLine : StarIoExt.Emulation.StarPRNT);
    }
}
