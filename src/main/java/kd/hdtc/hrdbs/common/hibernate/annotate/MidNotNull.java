/*
 * Field constraint composed of @NotNull for the middle-table checks: a null value is reported once, with
 * the message the annotation is given, in the groups it names.
 */
package kd.hdtc.hrdbs.common.hibernate.annotate;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;
import javax.validation.ReportAsSingleViolation;
import javax.validation.constraints.NotNull;

/**
 * 中间表非空校验
 */
@NotNull
@ReportAsSingleViolation
@Constraint(validatedBy = {})
@Documented
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MidNotNull {

    String message() default "cannot be null";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
